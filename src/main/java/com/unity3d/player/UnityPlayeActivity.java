/*
 * Hosts the Unity game and wires Android services around it: in-app billing, Unity Ads rewards,
 * AWS analytics and notifications, cross-promotion ads, a rating prompt and a code-redemption
 * dialog. onCreate builds these services and registers with the EventBus. Other code then drives
 * the activity by posting events (buy, startup, quit, rate, reward, email dialog), which the
 * @Subscribe handlers route to billing, ads or dialogs. Back presses and QuitEvent both go through
 * QuitRate. It shows the rate dialog until rating is recorded in RateDb, then tries exit ads
 * before finishing.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsNotificationHolder;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.unity3d.player.aws.Utils;
import com.unity3d.player.cross.CrossAd;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.dialogs.RequestCodeDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.BuyProductEvent;
import com.unity3d.player.events.H5RewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.QuitEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowEmailRequestDlgEvent;
import com.unity3d.player.events.ShowRateEvent;
import com.unity3d.player.events.ShowUnityReward;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public class UnityPlayeActivity extends UnityPlayerActivity implements View.OnClickListener, RatingListener, BillingProcessor.IBillingHandler, IUnityAdsListener {
    /**
     * Created lazily on first ShowRateEvent and reused afterwards; onDestroy clears it.
     */
    RateDialog mRateDialog = null;
    protected  Dialog mRequestCodeDialog;
    AdsDb mShowAds = null;
    private Dialog promote = null;
    private BillingProcessor bp;
    private CrossAd mCrossAd;


    /**
     * Shared exit path for the back button and QuitEvent; the persisted IsRated flag decides
     * between prompting for a rating and leaving the game.
     */
    public void QuitRate( ) {
        RateDb mRate = Dbutils.GetRateDb(this);

        if (mRate == null)
            return;

        if (!mRate.getMIsRated()) {

            // The incremented quit count is saved before the threshold test, so it survives even
            // if the dialog is never shown.
            mRate.setMQuitTimes(mRate.getMQuitTimes() + 1);
            Dbutils.SaveRateDb(this, mRate);

            if (mRate.getMQuitTimes() >= 0) {
                EventBus.getDefault().post(new ShowRateEvent());
            }

        } else
        {
            // Finishes only in money-first mode and only when neither the money exit ad nor the
            // regular exit ad was shown. When IsMoneyFirst is false, this branch does nothing.
            if ( ((UnityApplication) getApplicationContext()).IsMoneyFirst() &&
                    !mCrossAd.ShowMoneyExit() &&
                    !mCrossAd.ShowExit()
                    ) {
                this.finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        QuitRate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Billing setup failures, including Errors, are swallowed so the game still starts; bp
        // then stays null.
        try {
            BillingProcessor.isIabServiceAvailable(this);
            //Install IAP
            bp = new BillingProcessor(this, ((UnityApplication) getApplicationContext()).GetIAPKey(), this);
        }catch (Exception e)
        {

        }catch (Error e)
        {

        }

        try {
            UnityAds.initialize (this, ((UnityApplication)getApplication()).GetUnityAdsId(), this, ((UnityApplication)getApplicationContext()).IsDebug() );
        }catch (Exception e)
        {

        }catch (Error e)
        {

        }


        UnityUtils.InitActivity(this);

        try {
            AwsPinpointHolder.GetInstance().Init(this);
            AwsAnalyticsHolder.GetInstance().Init(this);
            String senderId = ((UnityApplication)getApplicationContext()).GetGcmSenderId();
            AwsNotificationHolder.GetInstance().Init(this, senderId);

            // Any failure in the AWS holders skips the rest of this block, so AWSMobileClient may
            // stay uninitialised.
            AWSMobileClient.getInstance().initialize(this).execute();
        }catch (Exception e){
        }

        mCrossAd = new CrossAd();
        mCrossAd.Init( this );


        // Built once up front so ShowEmailRequest and the dlg_add_times click can look up views in
        // it later.
        mRequestCodeDialog = new RequestCodeDialog(this, this);
        mRequestCodeDialog.setContentView(R.layout.dialog_code);
        TextView addName = mRequestCodeDialog.findViewById(R.id.add_name);
        addName.setText("Free Coins");


        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Registration comes before the posts below so this activity's subscribers are active from
        // the first event on.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post( new RequestAwsEvent( (UnityApplication)getApplicationContext(), (UnityApplication)getApplicationContext() ) );

        EventBus.getDefault().post( new AnalyticsEvent("open_app", ""+System.currentTimeMillis()));

    }



    public void onUnityAdsReady(String placementId) {

    }

    public void onUnityAdsStart(String placementId) {

    }

    /**
     * Only a COMPLETED view grants anything; skipped or errored ads pay nothing. mGameType picks
     * the reward route: 2 calls UnityUtils.OnReward with the last placement, 1 posts an
     * H5RewardEvent, and any other value posts a free-gold PaymentEvent.
     */
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (finishState == UnityAds.FinishState.COMPLETED) {
            if ( ((UnityApplication) getApplicationContext()).mGameType == 2 ) {
                UnityUtils.OnReward( UnityApplication.mLastADplacement  );
            }else if ( ((UnityApplication) getApplicationContext()).mGameType == 1)
            {
                EventBus.getDefault().post( new H5RewardEvent( UnityApplication.mLastADplacement ) );
            } else {
                EventBus.getDefault().post( new PaymentEvent( true, UnityConst.FREE_GOLD ) );
            }
        }
    }

    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }


    @Override
    protected void onDestroy() {

        try {
            if (bp != null) bp.release();
        }catch (Exception e)
        {

        }catch (Error e)
        {

        }

        // The close_app event is posted after super.onDestroy but before unregistering, so this
        // activity still receives any of its own subscribed events until then.
        super.onDestroy();

        EventBus.getDefault().post( new AnalyticsEvent("close_app", ""+System.currentTimeMillis() ) );

        mRateDialog = null;

        EventBus.getDefault().unregister(this);
    }

  

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // bp gets first claim on the result; only results it does not handle reach the
            // superclass.
            if (!bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e)
        {

        }catch (Error e)
        {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuyProductEvent event) {

        try {
            // The purchase outcome arrives later through onProductPurchased or onBillingError.
            bp.purchase(this, event.product);
        }catch (Exception e){

        }catch (Error e){

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {

        // A null pick means there is nothing to promote, so neither the big ad nor the more button
        // is handled.
        AdsDb mShowItem = Dbutils.PickOneAds( this, false );
        if ( mShowItem == null ) {
            return;
        }

        // Forced items always show the cross-promotion. Otherwise the big ad wins whenever
        // money-first mode or any AdMob or Facebook ad flag is set. For example, a non-forced item
        // with mHasFbAds true posts ShowBigEvent instead.
        if ( mShowItem.getIsForce()  )
        {
            ShowPromoteAd( mShowItem );
        }
        else {
            if ( ((UnityApplication) getApplicationContext()).IsMoneyFirst() ||
                    ((UnityApplication) getApplicationContext()).mHasAdmobAds ||
                    ((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds ||
                    ((UnityApplication) getApplicationContext()).mHasFbAds ||
                    ((UnityApplication) getApplicationContext()).mHasFbFreshedAds
                    ) {
                EventBus.getDefault().post(new ShowBigEvent());
            } else {
                ShowPromoteAd( mShowItem );
            }
        }

        // The more button is turned on even when the big ad was chosen instead of the
        // cross-promotion.
        if ( event.isShowMore ) {
            UnityUtils.OnButtonDisplay(this, true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        QuitRate();
    }


    /**
     * Delivered on a background thread, so dialog creation and show are handed to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShowRateEvent event) {
        //show rate;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mRateDialog == null){
                    mRateDialog = DialogManager.CreateRateDialog( UnityPlayeActivity.this, UnityPlayeActivity.this, UnityPlayeActivity.this );
                }
                mRateDialog.show();

            }
        });
    }

    protected void ShowPromoteAd( AdsDb mShowItem ){
        mCrossAd.ShowStart( mShowItem );
    }


    protected void ShowEmailRequest( ){
        if ( mRequestCodeDialog == null )
            return;

        mRequestCodeDialog.show();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowEmailRequestDlgEvent event) {
        ShowEmailRequest( );
    }


    /**
     * One listener serves the rate dialog and the code dialog; branches are checked by view id in
     * sequence, not as exclusive cases.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rate_cancel ) {
            EventBus.getDefault().post( new AnalyticsEvent("rate", "cancel") );
            mRateDialog.SetShowDismissAnimation( false );
            mRateDialog.dismiss();

            // Cancelling counts as rated, so later quits take the exit-ad path instead of
            // prompting again.
            RateDb mRate = Dbutils.GetRateDb(this);
            mRate.setMIsRated( true );
            Dbutils.SaveRateDb(this, mRate);

            try {
                if ( ((UnityApplication) getApplicationContext()).IsMoneyFirst() &&
                        !mCrossAd.ShowMoneyExit() &&
                        !mCrossAd.ShowExit()
                        ) {
                    this.finish();
                }
            }catch (Exception e)
            {

            }
        }

        // These ids are deliberately ignored here; returning early stops the code-dialog checks
        // below.
        if ( view.getId() == R.id.main_menu_email ||
                view.getId() == R.id.guide_menu_request_code  ) {
            return;
        }

        if ( view.getId() == R.id.dlg_add_times  ) {
            if ( mRequestCodeDialog == null ) {
                return;
            }

            EditText mInputBox = mRequestCodeDialog.findViewById(R.id.dlg_input_code );
            String editTextStr = mInputBox.getText().toString().trim();
            // An empty or whitespace-only entry is ignored silently, without a toast.
            if ( editTextStr.equals("" ) )
                return;

            // Validation and consumption of the code happen together in UnityApplication. On
            // success the dialog closes and coins are granted under the "email" source.
            boolean mInputCode = ((UnityApplication) getApplication()).IsCodeValideAndUse( editTextStr );
            if ( mInputCode )
            {
                mRequestCodeDialog.dismiss();
                UnityUtils.AddCoins( "email" );
            }
            else {
                Toast.makeText(UnityPlayeActivity.this, "Invalided Code", Toast.LENGTH_LONG).show();
            }
        }

        if ( view.getId() == R.id.dlg_request_code  ) {
            String email = UnitySdkConstants.REQUEST_EMAIL;
            // The package name becomes the email body.
            UnityUtils.SendEmail(this, email, "Request Game Times Code", "" + getPackageName() );
        }

    }

    @Override
    public void onRatePicked(ProperRatingBar properRatingBar) {
        // Only 4 or 5 stars opens the store rating via Utils.Rate. A 3-star pick still marks the
        // game as rated and closes the dialog.
        if ( properRatingBar.getRating() >= 4 ) {
            Utils.Rate( this );
        }

        RateDb mRate = Dbutils.GetRateDb(this);
        mRate.setMIsRated( true );
        Dbutils.SaveRateDb(this, mRate);

        mRateDialog.SetShowDismissAnimation( false );
        mRateDialog.dismiss();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        try {
            Log.e("IAP", "OnIabSuccess");
            // Each purchase is consumed right away, so products can be bought again, before Unity
            // is told about the success.
            bp.consumePurchase( productId );

            UnityUtils.OnPayment( UnitySdkConstants.PAYMENT_SUCCESS, productId );
        }catch (Exception e)
        {

        }catch (Error e)
        {

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowUnityReward reward) {

        // Shows the default placement; the reward itself is granted later in onUnityAdsFinish.
        if ( UnityAds.isReady() )
        {
            UnityAds.show( this );

        }
        else {
            Toast.makeText(UnityPlayeActivity.this, "No ads now.", Toast.LENGTH_SHORT).show();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowCrossEvent event) {

        // Unlike ShowPromoteAd, no AdsDb item is passed here.
        mCrossAd.ShowStart( );

    }

}
