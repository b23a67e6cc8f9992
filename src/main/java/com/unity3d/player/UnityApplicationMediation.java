/*
 * Runs the app's AdMob ads: one interstitial, one rewarded video, and banner views placed into
 * containers that arrive with events. Each ad action starts from an EventBus event handled on the
 * main thread. A ShowAdmobBigEvent either shows a freshly loaded interstitial, or posts
 * LoadAdsEvent and sets DisplayWhenFinish so that onAdLoaded shows the ad once it is ready. The
 * flags mHasAdmobAds, mHasAdmobFreshedAds and mHasFbRectAds, and mGameType and mLastADplacement,
 * are inherited and shared with the superclass. Ad unit ids and keywords come from getters a
 * subclass supplies, and a null or blank id turns that kind of ad off.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.H5RewardEvent;
import com.unity3d.player.events.HookEvent;
import com.unity3d.player.events.LoadAdsEvent;
import com.unity3d.player.events.LoadRewardEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RecordCreditEvent;
import com.unity3d.player.events.ReleaseAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBannerEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.events.ShowAdmobRectBannerEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowToast;
import com.unity3d.player.events.ShowUnityReward;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UnityApplicationMediation extends UnityApplication {

    public static final String TAG = "UnityApplicationMedia";

    /**
     * 12 * 60 * 60 * 1000 gives 43,200,000 milliseconds, which is twelve hours.
     */
    private static long DEFAULT_UNLOCK_INTERVAL_TIME = 12 * 60 * 60 * 1000;

    /**
     * Stays null until InitAds runs with a nonblank full id, and ReleaseAds sets it back to null.
     */
    private InterstitialAd mFull; // admob full ads
    private RewardedVideoAd mReward; // admob reward ads
    /**
     * Set by a ShowAdmobBigEvent that finds no fresh interstitial. It is cleared when an ad is
     * shown through onAdLoaded or LoadAds, or when a load fails.
     */
    private boolean DisplayWhenFinish = false;

    /**
     * True once a medium rectangle AdView has loaded. No code in this class sets it back to false.
     */
    @Override
    public boolean HasFbRectAds() {
        return mHasFbRectAds;
    }

    /**
     * Creates the interstitial only once, and only with a nonblank unit id. It does not request an
     * ad; LoadAds starts the first load right after building it.
     */
    public void InitAds() {
        // The mFull == null test stops a second call from replacing an existing interstitial and
        // its listener.
        if (GetFullAdsId() != null && !GetFullAdsId().trim().equals("") && mFull == null) {
            mFull = new InterstitialAd(UnityApplicationMediation.this);
            mFull.setAdUnitId(GetFullAdsId());
            mFull.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After the interstitial is dismissed, LoadAds requests the next one so an ad
                    // can be ready for the next ShowAdmobBigEvent.
                    super.onAdClosed();

                    // load next full ads
                    LoadAds();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Both flags mark a ready ad. The pending show below, LoadAds and
                    // DisplayAdmobFullAd clear mHasAdmobFreshedAds once an ad is shown.
                    mHasAdmobAds = true;
                    mHasAdmobFreshedAds = true;
                    if (DisplayWhenFinish) {
                        DisplayWhenFinish = false;
                        mHasAdmobFreshedAds = false;
                        // Both Exception and Error are caught, so a failure inside show() is only
                        // logged in debug builds and does not escape the SDK callback.
                        try {
                            mFull.show();
                        } catch (Exception e) {
                            if (IsDebug()) {
                                Log.d("UnityGuideApplication", "mFull exception :"+e.getMessage());
                            }
                        } catch (Error error) {
                            if (IsDebug()) {
                                Log.d("UnityGuideApplication", "mFull error :"+error.getMessage());
                            }
                        }
                    }
                    if (IsDebug()) {
                        Log.d("UnityGuideApplication", "Load admob full ads ok");
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The pending show is dropped, so a later load does not show an ad unasked.
                    DisplayWhenFinish = false;
                }
            });
        }
    }

    public void LoadAds() {

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "LoadAds Start: " + System.currentTimeMillis());
        }

        // There are three cases. If the interstitial is loaded, it is shown only when a show is
        // pending. If it is not loaded, a request starts unless one is already running. If there
        // is no interstitial yet, InitAds builds one and the first request follows. With a blank
        // full id, InitAds leaves mFull null and nothing is requested.
        if (mFull != null) {
            if (mFull.isLoaded()) {
                // check if need wait for loading ads to show
                if (DisplayWhenFinish) {
                    DisplayWhenFinish = false;
                    mHasAdmobFreshedAds = false;
                    mFull.show();
                }
            } else {
                // The isLoading test keeps a second request from stacking on one already in
                // flight, for example when two LoadAdsEvents arrive close together.
                if (!mFull.isLoading()) {
                    mFull.loadAd(AssembleFullAdRequest());
                }
            }
        } else {
            InitAds();
            if (mFull != null) {
                mFull.loadAd(AssembleFullAdRequest());
            }
        }

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "LoadAds Mid: " + System.currentTimeMillis());
        }
    }

    /**
     * The rewarded object is fetched from MobileAds and given its listener only while mReward is
     * null. Each later call only asks for a new ad when none is loaded. A null or blank reward id
     * makes the whole method do nothing.
     */
    private void LoadRewardAd() {
        if (GetRewardAdsId() != null && !GetRewardAdsId().trim().equals("")) {
            if (mReward == null) {
                mReward = MobileAds.getRewardedVideoAdInstance(this);
                mReward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {

                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        if (IsDebug()) {
                            Log.d(TAG, "Admob Rewarded video completed!");
                        }
                        // mGameType picks the reward route: 2 calls UnityUtils, 1 posts an
                        // H5RewardEvent, and any other value credits FREE_GOLD through a
                        // PaymentEvent. The placement is the one the last ShowAdmobReward asked
                        // for.
                        if (mGameType == 2) {
                            UnityUtils.OnReward(mLastADplacement);
                        }
                        else if (mGameType == 1) {
                            EventBus.getDefault().post(new H5RewardEvent(mLastADplacement));
                        }
                        else {
                            EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FREE_GOLD));
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {

                    }
                });

            }

            // The ad unit id is passed on every request, and the request uses the same builder as
            // the interstitial.
            if (!mReward.isLoaded()) {
                mReward.loadAd(GetRewardAdsId(), AssembleFullAdRequest());
            }
        }
    }

    /**
     * Adds each keyword from GetAdKeywords, so "pokemon,firered" makes two addKeyword calls, then
     * attaches extras for the Facebook and Unity adapters. The Facebook extras turn off the
     * expandable AdChoices icon, and the Unity bundle is empty. GetAdKeywords must not return
     * null, because the loop calls size() on it. Only the medium rectangle banner uses this
     * builder.
     */
    private AdRequest AssembleBannerAdRequest() {
        Bundle bundle = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(false)
                .build();
        Bundle bundleUnity = new Bundle();

        List<String> keywords = GetAdKeywords();
        AdRequest.Builder builder = new AdRequest.Builder();
        for (int i = 0; i < keywords.size(); ++i) {
            builder.addKeyword(keywords.get(i));
        }
        return builder
                .addNetworkExtrasBundle(FacebookAdapter.class, bundle)
                .addNetworkExtrasBundle(UnityAdapter.class, bundleUnity)
                .build();
    }

    /**
     * Builds the same request content as AssembleBannerAdRequest. The interstitial, the rewarded
     * video and the standard banner use it.
     */
    private AdRequest AssembleFullAdRequest() {
        Bundle bundle = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(false)
                .build();
        Bundle bundleUnity = new Bundle();
        List<String> keywords = GetAdKeywords();
        AdRequest.Builder builder = new AdRequest.Builder();
        for (int i = 0; i < keywords.size(); ++i) {
            builder.addKeyword(keywords.get(i));
        }
        return builder
                .addNetworkExtrasBundle(FacebookAdapter.class, bundle)
                .addNetworkExtrasBundle(UnityAdapter.class, bundleUnity)
                .build();
    }

    @Override
    public void ReleaseAds(RelativeLayout adContainer) {

        // Clearing the flags and dropping both ad objects makes the next LoadAds or LoadRewardAd
        // build fresh objects and set their listeners again.
        mHasAdmobAds = false;
        mHasAdmobFreshedAds = false;
        if (mFull != null) {
            mFull = null;
        }

        if (mReward != null) {
            mReward = null;
        }

        if (adContainer != null) {
            // Only the first child is destroyed, and only when it is an AdView; removeAllViews
            // then detaches every child. The show methods leave one ad view per container.
            if (adContainer.getChildAt(0) instanceof AdView) {
                ((AdView) adContainer.getChildAt(0)).destroy();
            }
            adContainer.removeAllViews();
        }

    }

    // region Admob Ads
    private void ShowAdmobRectBannerAds(Context context, int gravity, RelativeLayout adContainer) {
        // Any exception or Error from building, adding or loading the view is caught here and
        // logged only in debug builds.
        try {
            if (GetBannerAdsId() != null && !GetBannerAdsId().trim().equals("")) {
                AdView adView = new AdView(context);
                adView.setAdUnitId(GetBannerAdsId());
                // MEDIUM_RECTANGLE is the 300x250 dp size, and the view is centred in the
                // container.
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                // Any earlier ad in the container is destroyed and replaced, so it holds one ad
                // view at a time.
                if (adContainer.getChildAt(0) instanceof AdView) {
                    ((AdView) adContainer.getChildAt(0)).destroy();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView, layoutParams);

                // The listener is set before loadAd, so the load result reaches it. A successful
                // load sets mHasFbRectAds, which HasFbRectAds reports.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mHasFbRectAds = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }
                });

                adView.loadAd(AssembleBannerAdRequest());
            }

        } catch (Exception e) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", e.getMessage());
            }
        } catch (Error error) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", error.getMessage());
            }
        }
    }

    private void ShowAdmobBannerAds(Context context, int gravity, RelativeLayout adContainer, boolean canShow, int type) {
        try {

            if (GetBannerAdsId() != null && !GetBannerAdsId().trim().equals("")) {
                AdView adView = new AdView(context);
                adView.setAdUnitId(GetBannerAdsId());
                // A type of 0 selects LARGE_BANNER (320x100 dp). Any other value selects
                // SMART_BANNER, which spans the screen width.
                adView.setAdSize(type == 0 ? AdSize.LARGE_BANNER : AdSize.SMART_BANNER);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                if (adContainer.getChildAt(0) instanceof AdView) {
                    ((AdView) adContainer.getChildAt(0)).destroy();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView, layoutParams);

                // This banner gets no listener, so its loads change no flag in this class.
                adView.loadAd(AssembleFullAdRequest());
            }

        } catch (Exception e) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", e.getMessage());
            }
        } catch (Error error) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", error.getMessage());
            }
        }
    }

    private void DisplayAdmobReward(ShowAdmobReward showAdmobReward) {
        try {
            // When the id is set and an ad is loaded, the ad is shown. Otherwise a load is started
            // for a later request. The caller then gets either a ShowUnityReward relay, when
            // isRelay is true, or a "No Ads Now." toast. With a blank id the same fallback runs,
            // and LoadRewardAd does nothing.
            if (GetRewardAdsId() != null && !GetRewardAdsId().trim().equals("")) {
                if (mReward != null && mReward.isLoaded()) {
                    if (IsDebug()) {
                        Log.d("UnityGuideApplication", "Show admob reward");
                    }
                    mReward.show();
                }
                else {
                    // if reward is not ok, show unity
                    LoadRewardAd();
                    if (IsDebug()) {
                        Log.d("UnityGuideApplication", "No admob reward");
                    }

                    if (showAdmobReward.isRelay) {
                        if (IsDebug()) {
                            Log.d("UnityGuideApplication", "Relay to show unity reward");
                        }
                        EventBus.getDefault().post(new ShowUnityReward());
                    }
                    else {
                        EventBus.getDefault().post(new ShowToast("No Ads Now."));
                    }
                }
            }
            else {
                // if reward is not ok, show unity
                LoadRewardAd();
                if (showAdmobReward.isRelay) {
                    if (IsDebug()) {
                        Log.d("UnityGuideApplication", "Relay to show unity reward");
                    }
                    EventBus.getDefault().post(new ShowUnityReward());
                }
                else {
                    EventBus.getDefault().post(new ShowToast("No Ads Now."));
                }

            }
        } catch (Exception e) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobReward showAdmobReward) {
        // The placement is stored before the display step, so onRewarded, which fires later, reads
        // the placement of this request.
        mLastADplacement = showAdmobReward.placement;

        // With no loaded rewarded ad, this starts a load and relays to the Unity reward or shows
        // the toast.
        DisplayAdmobReward(showAdmobReward);
    }

    /**
     * mHasAdmobFreshedAds is cleared in both branches, so the next ShowAdmobBigEvent takes the
     * load-then-show route. When no interstitial is ready and isRelay is true, ShowCrossEvent
     * passes the request to another ad source.
     */
    private void DisplayAdmobFullAd(boolean isRelay) {
        if (IsDebug()) {
            Log.d("UnityGuideApplication", "Show admob full ad");
        }
        if (GetFullAdsId() != null && !GetFullAdsId().trim().equals("")) {
            if (mFull != null && mFull.isLoaded()) {
                mHasAdmobFreshedAds = false;
                mFull.show();
            } else {
                mHasAdmobFreshedAds = false;
                if (isRelay) { // relay to next ads
                    EventBus.getDefault().post(new ShowCrossEvent());
                }
            }
        } else if (isRelay) {
            // relay to next ads
            EventBus.getDefault().post(new ShowCrossEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobBigEvent showFullAdmobEvent) {

        // A fresh interstitial is shown at once. Otherwise a load is requested and the show is
        // marked pending. EventBus runs a MAIN subscriber directly when the post comes from the
        // main thread, so LoadAds runs before DisplayWhenFinish is set. onAdLoaded, or a later
        // LoadAds, then shows the ad and clears the flag, and a failed load clears it without
        // showing anything.
        if (mHasAdmobFreshedAds) {
            if (IsDebug()) {
                Log.d("UnityGuideApplication", "mHasAdmobFreshedAds " + mHasAdmobFreshedAds);
            }
            DisplayAdmobFullAd(showFullAdmobEvent.isRelay);
        }
        else {
            // loads
            EventBus.getDefault().post(new LoadAdsEvent());
            DisplayWhenFinish = true;

            if (IsDebug()) {
                Log.d("UnityGuideApplication", "DisplayWhenFinish "+DisplayWhenFinish);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseAdmobBannerEvent releaseAdmobBannerEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobRectBannerEvent showAdmobEvent) {

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "Time6: " + System.currentTimeMillis());
        }

        // The event's activity is the AdView's context, and its adContainer receives the view. The
        // timing logs appear only in debug builds.
        ShowAdmobRectBannerAds(showAdmobEvent.activity, showAdmobEvent.direct, showAdmobEvent.adContainer);

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "Time7: " + System.currentTimeMillis());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAdmobBannerEvent showAdmobEvent) {

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "Time8: " + System.currentTimeMillis());
        }

        // canShow is always passed as true here, and the event's type picks the banner size.
        ShowAdmobBannerAds(showAdmobEvent.activity, showAdmobEvent.direct, showAdmobEvent.adContainer, true, showAdmobEvent.type);

        if (IsDebug()) {
            Log.d("UnityGuideApplication", "Time9: " + System.currentTimeMillis());
        }

    }
    // endregion

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {

        // The Android platform calls onTerminate only in emulated process environments, so on
        // devices this unregistering is not reached.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HookEvent hookEvent){
        try {
            // A null action throws inside trim(), and the exception is caught and its stack trace
            // printed.
            if (hookEvent.action.trim().equals("account")) {

            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RecordCreditEvent recordCreditEvent) {
        // BACKGROUND mode keeps this database write off the main thread.
        Dbutils.SaveCredit(UnityApplicationMediation.this, recordCreditEvent.packName, recordCreditEvent.credit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadRewardEvent loadRewardEvent) {

        // Lets callers load a rewarded ad ahead of a ShowAdmobReward, so DisplayAdmobReward can
        // find it already loaded.
        LoadRewardAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadAdsEvent loadAdsEvent) {
        LoadAds();
    }
}
