/*
 * Base landscape menu screen that keeps a play-count balance under the key "times" in a preference
 * store named "count", shows it in a text view and adds to it when EventBus delivers reward or
 * purchase results. onCreate wires the click listeners, draws the balance and the red badges, and
 * posts the banner and AWS request events. Main-thread subscribers handle startup, payment,
 * refresh, toast and rate events. Every read of the balance falls back to the application's
 * free-times value until a value has been stored. Subclasses supply the game file, class, URLs and
 * the debug flag.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.aws.Utils;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.events.CoinsRateEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowBannerEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public abstract class UnityPlayerGuideLandActivity extends UnityPlayeAppActivity implements View.OnClickListener {
    private TextView mTimesCount;
    /**
     * Loaded from the rate database in onCreate; it stays 0 if that lookup throws.
     */
    private int quitTimes = 0;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must be assigned before UpdateCountDown runs below, because every balance read and write
        // goes through it.
        mSputils = new SPUtils(this, "count");
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gba_land);

        findViewById(R.id.main_menu_email).setOnClickListener(this);
        findViewById(R.id.main_menu_fb).setOnClickListener(this);
        findViewById(R.id.main_menu_share).setOnClickListener(this);
        findViewById(R.id.main_menu_more).setOnClickListener(this);
        findViewById(R.id.main_menu_start).setOnClickListener(this);
        findViewById(R.id.main_menu_video).setOnClickListener(this);
        findViewById(R.id.no_ads).setOnClickListener(this);
        // Must be found before UpdateCountDown, which writes the balance into this view.
        mTimesCount = findViewById(R.id.main_menu_start_count);

        UpdateCountDown();
        RefreshRedUI();

        try {
            quitTimes = Dbutils.GetRateDb(this).getMQuitTimes();
        }catch (Exception e){

        }
        // The same ads_view container is later passed to ReleaseAds in onDestroy.
        EventBus.getDefault().post(new ShowBannerEvent(this, 0, findViewById(R.id.ads_view)));
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));
        // Outside debug builds the start button stays hidden until a RequestStartupEvent with
        // isShowMore reveals it.
        if(IsDebug()){
            findViewById(R.id.main_menu_start).setVisibility(View.VISIBLE);
            findViewById(R.id.main_menu_start).setClickable(true);
        }else{
            findViewById(R.id.main_menu_start).setVisibility(View.GONE);
            findViewById(R.id.main_menu_start).setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        ((UnityGuideApplication) getApplicationContext()).ReleaseAds(findViewById(R.id.ads_view));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PaymentEvent event) {
        // Failed payments change nothing. Each recognised ID adds its reward to the stored
        // balance; share and follow also set their flags so RefreshRedUI hides their badges. For
        // example, REQUEST_CODE_CHEAT with a balance of 3 stores 18. An unrecognised ID adds
        // nothing, but the UI is still redrawn.
        if (event.isSuccess) {
            if (event.paymentID.equals(UnityConst.FREE_GOLD)) {
                AddTimes(((UnityApplication) getApplicationContext()).GetRewardTimes());
            } else if (event.paymentID.equals(UnityConst.SHARE_GOLD)) {
                SetShared();
                AddTimes(((UnityApplication) getApplicationContext()).GetShareTimes());
            } else if (event.paymentID.equals(UnityConst.FOLLOW_GOLD)) {
                SetFollowed();
                AddTimes(((UnityApplication) getApplicationContext()).GetFbTimes());
            }else if (event.paymentID.equals(UnityConst.REQUEST_CODE)) {
                AddTimes(((UnityApplication) getApplicationContext()).GetEmailTimes());
            }
            else if (event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT)) {
                AddTimes(15);
            }
            else if (event.paymentID.equals(UnityConst.REQUEST_CODE_CHEAT_BIG)) {
                AddTimes(100);
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_0_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get0dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_2_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get2dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get4dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_4_DOT_99_REMOVE)) {
                SetNoAds(true);
                AddTimes(((UnityApplication) getApplicationContext()).Get4dot99RemoveAdsTimes());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_9_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get9dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_19_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get19dot99Times());
            } else if (event.paymentID.equals(UnityConst.IAB_GOLD_29_DOT_99)) {
                AddTimes(((UnityApplication) getApplicationContext()).Get29dot99Times());
            }  else if (event.paymentID.equals(UnityConst.TEST_IAP_POINT) && IsDebug()) {
                AddTimes(2000);
            }

            UpdateCountDown();
            RefreshRedUI();
        }
    }


    /**
     * A badge is visible until its share or follow has been recorded; INVISIBLE rather than GONE
     * keeps the layout from shifting.
     */
    public void RefreshRedUI() {
        if (GetShared()) {
            findViewById(R.id.main_menu_share_red).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.main_menu_share_red).setVisibility(View.VISIBLE);
        }
        if (GetFollowed()) {
            findViewById(R.id.main_menu_fb_red).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.main_menu_fb_red).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        // The close button only dismisses moreDlg when it exists; every other click is handled by
        // the superclass.
        if (view.getId() == R.id.start_ad_close) {
            if (moreDlg != null) {
                moreDlg.dismiss();
            }
        } else {
            super.onClick(view);
        }
    }

    private void ShowPaypent() {
        super.ShowPayment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinsRateEvent event) {
        // Opens the store listing for this app's own package.
        Utils.OpenMarket(this, getPackageName());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowToast message) {
        Toast.makeText(this, message.toast, Toast.LENGTH_SHORT).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        // A positive value replaces the balance instead of adding to it: freeTimes 5 with a
        // balance of 12 leaves 5. Zero or negative values leave the balance untouched.
        final int freeTimes = event.freeTimes;
        if(freeTimes>0){
            SetTimes(freeTimes);
            UpdateCountDown();
        }

        if (event.isShowMore) {
            findViewById(R.id.main_menu_start).setVisibility(View.VISIBLE);
            findViewById(R.id.main_menu_start).setClickable(true);
            // Any exception while revealing the extra menu items is swallowed, so some items may
            // be shown and others not.
            try {
                //打开视频
                findViewById(R.id.main_menu_video).setVisibility(View.VISIBLE);
                RefreshRedUI();
                findViewById(R.id.main_menu_email_red).setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_video_red).setVisibility(View.VISIBLE);
                findViewById(R.id.no_ads).setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.main_menu_share_count)).setText("+"+((UnityApplication) getApplicationContext()).GetShareTimes());
                ((TextView) findViewById(R.id.main_menu_facebook_count)).setText("+"+((UnityApplication) getApplicationContext()).GetFbTimes());
                ((TextView) findViewById(R.id.main_menu_email_count)).setText("+"+((UnityApplication) getApplicationContext()).GetEmailTimes());

                ((TextView) findViewById(R.id.main_menu_video_count)).setText("+"+((UnityApplication) getApplicationContext()).GetRewardTimes());

            }catch (Exception e){

            }

        }

        // A forced ad is always promoted. Otherwise the house ad is shown only when money-first is
        // off and none of the AdMob or Facebook ad flags is set; in every other case a
        // ShowBigEvent is posted instead.
        AdsDb adDb = Dbutils.PickOneAds(this, false);
        if (adDb.getIsForce()) {
            ShowPromoteAd(adDb);
        } else {
            if (!((UnityApplication) getApplicationContext()).IsMoneyFirst() && !((UnityApplication) getApplicationContext()).mHasAdmobAds && !((UnityApplication) getApplicationContext()).mHasAdmobFreshedAds && !((UnityApplication) getApplicationContext()).mHasFbAds && !((UnityApplication) getApplicationContext()).mHasFbFreshedAds) {
                ShowPromoteAd(adDb);
            }else{
                EventBus.getDefault().post(new ShowBigEvent());
            }
        }
    }

    public Activity GetActivityInstance() {
        return this;
    }

    @Override
    public abstract String GetGameFilePath();

    @Override
    public abstract Class<?> GetGameEmuClass();

    @Override
    public abstract String GetGameFileName();

    @Override
    public abstract void DoStartGame();

    @Override
    public abstract String GetGameGuideIconUrl();

    @Override
    public abstract String GetGameDescriptionUrl();

    public abstract boolean IsShowAdmobFirst();

    private static int adCount = 0;

    @Override
    public abstract boolean IsDebug();

    /**
     * Overwrites the balance without reading it first.
     */
    private void SetTimes(int times) {
        mSputils.put("times", times);
    }

    /**
     * 增加次数
     * @param times
     */
    private void AddTimes(int times) {
        // If no balance is stored yet, the application's free-times value is the base: with a
        // default of 3, AddTimes(10) stores 13.
        int countTimes = mSputils.getInt("times", (((UnityApplication) getApplication()).GetFreeTimes()));
        mSputils.put("times", countTimes+times);
    }

    @Override
    public int CountDownTimes() {
        // Uses the same fallback as AddTimes, decrements but never goes below zero, and returns
        // the value from before the decrement. A balance of 1 stores 0 and returns 1; a balance of
        // 0 stores 0 and returns 0, so the caller can treat 0 as no plays left.
        int countTimes = mSputils.getInt("times", (((UnityApplication) getApplication()).GetFreeTimes()));
        if (countTimes > 0) {
            SetTimes(countTimes - 1);
        }else{
            // Writing the unchanged value still stores the key, so the free-times fallback no
            // longer applies after this.
            SetTimes(countTimes);
        }
        UpdateCountDown();
        return countTimes;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshCountEvent event) {
        // Any exception from redrawing the count is swallowed, so a refresh event never propagates
        // an error back to the poster.
        try{
            UpdateCountDown();
        }catch (Exception e){

        }
    }

    private void UpdateCountDown() {
        // Reads with the same fallback as AddTimes and CountDownTimes, so the shown number matches
        // what they would use.
        int countTimes = mSputils.getInt("times", (((UnityApplication) getApplication()).GetFreeTimes()));
        mTimesCount.setText("" + countTimes);
    }
}
