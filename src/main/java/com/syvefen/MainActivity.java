/*
 * Start screen for a bundled GBA game. onCreate starts the AWS services, registers with EventBus,
 * wires the buttons and posts events that show the splash, load ads and send AWS requests. The
 * splash hides after AddSteps has counted three steps: the background asset copy, the startup
 * reply and a five-second timer, in any order. The copy handler writes the game file to external
 * storage under a .gba name and can then launch BaseActivity. The startup reply schedules an ad
 * pick one second later, and a back press runs the rating and exit-ad flow instead of closing the
 * screen.
 */
package com.syvefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.syvefen.events.CopyFileEvent;
import com.syvefen.events.HideSplashEvent;
import com.syvefen.events.LoadingEvent;
import com.syvefen.events.PickAdEvent;
import com.pixelmon.fire.red.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsNotificationHolder;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.unity3d.player.cross.CrossAd;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.webimage.WebImage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Activity implements View.OnClickListener,RatingListener{


	TextView mPlay;
	TextView mTitle;
	TextView mSubTitle;
    ImageView mShare;
    ImageView mRate;
    ImageView mSetting;
    ImageView mFb;
    View mSplash;
    AdsDb oneAd;

    /**
     * Taken from the startup reply; a successful payment starts the game only while this is true.
     */
    private boolean isCanPlay;
    
    /**
     * Splash progress counter; it is changed only inside the synchronized AddSteps, because the
     * background copy handler, main-thread handlers and the timer all add to it.
     */
    private int mSteps = 0;
	
	private boolean mCanPlay = false;
	
	private boolean mSkipable = false;

    /**
     * Built once in onCreate; onRatePicked and QuitRate use it without a null check.
     */
    RateDialog mRateDialog = null;
	
	private CrossAd mCrossAd;

    /**
     * Logs the star count as an analytics event and opens the store page for 4 or 5 stars. It then
     * marks the rating as done, so later back presses in QuitRate skip the dialog and go to the
     * exit-ad path.
     */
    @Override
    public void onRatePicked(ProperRatingBar ratingBar) {

        int rating = ratingBar.getRating();
        EventBus.getDefault().post(new AnalyticsEvent("ret_star" , "" + rating));

        if(rating >= 4){
            SDKUtil.OpenGp(this , getPackageName());
        }

        RateDb rateDb = Dbutils.GetRateDb(this);
        rateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, rateDb);

        mRateDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HideSplashEvent event)
    {
        if(mSplash != null){
            mSplash.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on an EventBus background thread so the file work stays off the UI thread; the launch
     * is posted back with runOnUiThread. Both posters pass a filename such as "game/x", giving
     * filePath <storage>/game/x and fullPathExt <storage>/game/x.gba.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(CopyFileEvent event)
    {
		final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + event.filename;
		final String fullPathExt = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + event.filename + ".gba";
        final String gameDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/game";
		
		File oldFile = new File(filePath);
		File newFile = new File(fullPathExt);
        // The game folder is the parent of both paths, so it is created before the copy and
        // rename.
        File dir = new File(gameDirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }

		
		// The copy runs only while the .gba file is missing, so later runs reuse it; after the
		// copy, the file at filePath is renamed to the .gba path.
		if(!newFile.exists()){
			Utils.CopyAssetsFileOrDir(this, event.filename);
			oldFile.renameTo(newFile);
		}
		
		// Counts a step on every run, direct starts included; later calls push the count past
		// three and post the hide event again.
		AddSteps();
		
		// False when the copy comes from the splash loading handler, true when it comes from
		// DoStartGameDirectly.
		if(event.startGameFinish){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					Intent gbaIntent = new Intent(MainActivity.this,BaseActivity.class);
					gbaIntent.setAction(Intent.ACTION_VIEW);
					gbaIntent.setData(Uri.parse("file://" + fullPathExt));	
					gbaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(gbaIntent);
				}
			});
		}
    }

    /**
     * requestWindowFeature must come before setContentView, as Android requires; the transparent
     * background leaves only the dialog layout visible.
     */
    public static RateDialog CreateRateDialog(Activity activity , View.OnClickListener clickListener, RatingListener listener){

        RateDialog dialog = new RateDialog(activity , clickListener , listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        return dialog;
    }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen is set here only below Jelly Bean.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activitymain);

        if(mRateDialog == null){
            mRateDialog = CreateRateDialog(this , this , this);
        }

        // Any exception during AWS setup is caught and ignored, so the UI setup below still runs.
        try {
            AwsPinpointHolder.GetInstance().Init(this);
            AwsAnalyticsHolder.GetInstance().Init(this);
            String senderId = ((UnityApplication) getApplicationContext()).GetGcmSenderId();
            AwsNotificationHolder.GetInstance().Init(this, senderId);
            AWSMobileClient.getInstance().initialize(this).execute();
        }catch (Exception e){

        }

        // Must come before the posts below: the LoadingEvent handler lives in this class, and
        // EventBus delivers nothing to an unregistered subscriber.
        EventBus.getDefault().register(this);

		mPlay = findViewById(R.id.btn_play);
		mTitle = findViewById(unity.template.R.id.title);
		mSubTitle = findViewById(R.id.sub_title);
		mShare = findViewById(R.id.btn_share);
        mRate = findViewById(R.id.btn_heart);
        mSetting = findViewById(R.id.btn_setting);
        mFb = findViewById(R.id.btn_fb);
        mSplash = findViewById(R.id.splash_layout);
		

		// One asset font is applied to the play button, the title and the subtitle.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/pixel.ttf");
		mPlay.setTypeface(font);
		mSubTitle.setTypeface(font);
		mTitle.setTypeface(font);





		// Title, setting and Facebook clicks match no branch in onClick, so they do nothing.
		mPlay.setOnClickListener(this);
		mTitle.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mRate.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mFb.setOnClickListener(this);

        mCrossAd = new CrossAd();
        mCrossAd.Init(this);


        // Handled in this class: it shows the splash and starts the asset copy without launching
        // the game.
        EventBus.getDefault().post(new LoadingEvent());
        EventBus.getDefault().post(new LoadRewardEvent());

        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) this.getApplicationContext() , (UnityApplication)this.getApplicationContext()));

        EventBus.getDefault().post(new ShowAdmobBigEvent(false));

        // Counts as one splash step after a fixed timeout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddSteps();
            }
        } , 5 * 1000);
	}

    /**
     * Shows the splash and requests a copy without launch; the background copy then adds one
     * splash step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingEvent event)
    {
        if(mSplash != null){
            mSplash.setVisibility(View.VISIBLE);
        }


        EventBus.getDefault().post(new CopyFileEvent("game/" + getString(R.string.gba_file_name) , false));
    }

    /**
     * Same copy request with launching turned on, so BaseActivity opens once the .gba file exists.
     */
    public void DoStartGameDirectly(){
        EventBus.getDefault().post(new CopyFileEvent("game/" + getString(R.string.gba_file_name) , true));
    }
	
	/**
	 * A stored ad flagged as forced is shown first. Otherwise, in money-first mode (app setting or
	 * event flag), any loaded AdMob or Facebook ad triggers the big-ad event. When none of these
	 * applies, any stored ad is promoted instead.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PickAdEvent event)
    {
        AdsDb force = Dbutils.PickOneAds(this, false);
        if(force != null && force.getIsForce()){
            ShowPromoteAd(force);
        }else if(((UnityApplication)this.getApplicationContext()).IsMoneyFirst() || event.isMoneyFirst){

            if (((UnityApplication) this.getApplicationContext()).mHasAdmobAds
                    || ((UnityApplication) this.getApplicationContext()).mHasAdmobFreshedAds
                    || ((UnityApplication) this.getApplicationContext()).mHasFbAds
                    || ((UnityApplication) this.getApplicationContext()).mHasFbFreshedAds) {

                EventBus.getDefault().post(new ShowAdmobBigEvent());

            }else{
                if (force != null){
                    ShowPromoteAd(force);
                }
            }

        }else{
            if (force != null){
                ShowPromoteAd(force);
            }
        }

        try {

            // A second pick fills the gift icon, name and label; the ad URL goes into the icon's
            // tag, which onClick opens.
            AdsDb oneLand = Dbutils.PickOneAds(this, false);
            if (oneLand != null){

                WebImage imageIcon = new WebImage(oneLand.getIconUrl());
                Bitmap bitmap = imageIcon.getBitmap(this);
                ImageView giftIcon = findViewById(R.id.gift_view);
                giftIcon.setTag(oneLand.getAdurl());
                giftIcon.setOnClickListener(this);
                giftIcon.setVisibility(View.VISIBLE);
                // With no bitmap the icon is still shown, only without a new image; any exception
                // in this block leaves the gift views unchanged.
                if (bitmap != null){
                    giftIcon.setImageBitmap(bitmap);
                }

                TextView textView = findViewById(R.id.gift_ad);
                textView.setVisibility(View.VISIBLE);

                TextView textGiftName = findViewById(R.id.gift_name);
                textGiftName.setVisibility(View.VISIBLE);
                textGiftName.setText(oneLand.getAdtitle());

            }
        }catch (Exception e)
        {

        }
    }

    /**
     * While unrated, it raises and saves the quit count and shows the rate dialog; the check
     * passes for any non-negative count, so a count of 0 becomes 1 and the dialog shows. Once
     * rated, in money-first mode, it tries the money exit ad, then the plain exit ad, and finishes
     * only if neither shows. With money-first off, or with no rate record, the screen stays open.
     */
    public void QuitRate(){

        RateDb rateDb = Dbutils.GetRateDb(this);
        if(rateDb != null){
            if(!rateDb.getMIsRated()){
                Integer quitTimes = rateDb.getMQuitTimes();
                rateDb.setMQuitTimes(quitTimes + 1);
                Dbutils.SaveRateDb(this , rateDb);

                if(rateDb.getMQuitTimes() >= 0){
                    mRateDialog.show();
                }
            }else{

                if(((UnityApplication)this.getApplicationContext()).IsMoneyFirst() && !mCrossAd.ShowMoneyExit()){

                    if(!mCrossAd.ShowExit()){
                        finish();
                    }
                }
            }
        }
    }
	

	
	/**
	 * Hands the chosen record to CrossAd's start display.
	 */
	protected void ShowPromoteAd(AdsDb oneAd){
		mCrossAd.ShowStart(oneAd);
	}

	/**
	 * Stores the play permission, counts a splash step, then picks an ad one second later with the
	 * money-first flag passed on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RequestStartupEvent event)
    {

        isCanPlay = event.isShowMore;
		AddSteps();
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				EventBus.getDefault().post(new PickAdEvent(event.isMoneyFirst));
			}
		}, 1000);
	}


	/**
	 * Starts the game only when the payment succeeded and the startup reply allowed play.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final PaymentEvent event)
	{
        if(event.isSuccess && isCanPlay){
            DoStartGameDirectly();
        }
	}
	
	/**
	 * Synchronized because it runs on both the background copy thread and the main thread. For
	 * example, timer (1), startup (2) and copy (3) post the hide event at the third call, and
	 * again at each later call.
	 */
	private synchronized void AddSteps(){
		mSteps++;
		
		if(mSteps >= 3){
			EventBus.getDefault().post(new HideSplashEvent());
		}

	}



	/**
	 * Pairs with the register call in onCreate, so events stop reaching this activity after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister(this);
	}
	
	/**
	 * super is not called, so whether back closes the screen depends entirely on QuitRate.
	 */
	@Override
	public void onBackPressed() {
		
		QuitRate();

	}

	@Override
	public void onClick(View view) {
		// Without a connected network the play click is ignored; otherwise it asks for a reward ad
		// tagged "play".
		if(view.getId() == R.id.btn_play){
			if (!isNetworkAvailable()){
				return;
			}
            EventBus.getDefault().post(new ShowAdmobReward("play" ,false));
        }else if(view.getId() == R.id.btn_share){
			Utils.ShareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
		}else if(view.getId() == R.id.btn_heart){
            Utils.OpenMarket(this, getPackageName());
        }else if(view.getId() == R.id.gift_view){
            SDKUtil.OpenUrl(this, (String) view.getTag());
        }

	}

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	

}
