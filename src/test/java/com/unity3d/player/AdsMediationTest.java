/*
 * Robolectric tests of the ad flow driven through EventBus: AdMob big, reward and banner ads, the
 * launcher's ad pick and UnityPlayeActivity's reward and cross ads. Each test registers a
 * catch-all subscriber, so every event the app posts is recorded and can be counted. Network loss
 * is simulated by swapping the ConnectivityManager's active network, and the saved online value
 * puts it back. Steps run one looper task at a time, or settle fully, to catch the state between a
 * request and its result.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pixelmon.fire.red.R;
import com.syvefen.MainActivity;
import com.syvefen.Settle;
import com.syvefen.events.PickAdEvent;
import com.unity3d.player.cross.AdsDialog;
import com.unity3d.player.cross.CrossAdTest;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.events.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsMediationTest {

    /**
     * Copy-on-write because events may be added from other threads while the test streams over the
     * list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final UnityApplication app = (UnityApplication) RuntimeEnvironment.getApplication();
    private final ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
    private final NetworkInfo online = net.getActiveNetworkInfo();

    /**
     * Taking Object gets every posted event of any type, since EventBus also delivers an event to
     * subscribers of its supertypes.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    private long count(Class<?> type) {
        return events.stream().filter(type::isInstance).count();
    }

    /**
     * True once any successful FREE_GOLD payment has been posted, which is how a granted reward is
     * detected.
     */
    private boolean gold() {
        return events.stream().anyMatch(e -> e instanceof PaymentEvent
                && ((PaymentEvent) e).isSuccess && UnityConst.FREE_GOLD.equals(((PaymentEvent) e).paymentID));
    }

    private void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Test
    public void admobMediation() {
        EventBus.getDefault().register(this);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // isRelay false: an AdMob big ad that is not relayed elsewhere.
        post(new ShowAdmobBigEvent(false));
        main.runOneTask();
        // the first request builds and loads it; arrived and shown: closing it started the next load
        assertTrue(app.mHasAdmobAds && !app.mHasAdmobFreshedAds && !main.isIdle());
        post(new ShowBigEvent());
        main.runOneTask(); // the shown ad is gone: the request waits for the next and shows it
        assertTrue(count(ShowCrossEvent.class) == 0 && !app.mHasAdmobFreshedAds && !main.isIdle());
        Settle.settle();
        assertTrue(app.mHasAdmobFreshedAds); // nothing asked for this one: kept
        post(new ShowAdmobBigEvent(false));
        assertTrue(!app.mHasAdmobFreshedAds && !main.isIdle());
        // Before a reward is loaded, a relayed request becomes one ShowUnityReward and an
        // unrelayed one gives a toast; neither pays.
        post(new ShowAdmobReward("video", true));
        post(new ShowAdmobReward("video", false));
        assertTrue(count(ShowUnityReward.class) == 1 && count(ShowToast.class) == 1 && !gold());
        // After a reward has loaded and settled, the unrelayed request pays FREE_GOLD and records
        // the "video" placement.
        post(new LoadRewardEvent());
        Settle.settle();
        post(new ShowAdmobReward("video", false));
        assertTrue(gold());
        assertEquals("video", UnityApplication.mLastADplacement);
        Activity act = Robolectric.buildActivity(Activity.class).get();
        RelativeLayout box = new RelativeLayout(act), rect = new RelativeLayout(act);
        post(new ShowBannerEvent(act, 0, box));
        post(new ShowAdmobRectBannerEvent(act, 0, rect));
        Settle.settle();
        // Each container gets an AdView as its first child, and loading them sets the rect and
        // fresh flags.
        assertTrue(box.getChildAt(0) instanceof AdView && rect.getChildAt(0) instanceof AdView);
        assertTrue(app.HasFbRectAds() && app.mHasAdmobFreshedAds);
        // Releasing clears both AdMob flags and removes the banner from its container.
        app.ReleaseAds(box);
        assertTrue(!app.mHasAdmobAds && !app.mHasAdmobFreshedAds && box.getChildCount() == 0);
        // Offline, the big-ad load fails; back online, LoadAdsEvent loads one that is kept and not
        // shown, so the looper goes idle.
        shadowOf(net).setActiveNetworkInfo(null);
        post(new ShowAdmobBigEvent(false));
        Settle.settle(); // the load failed
        shadowOf(net).setActiveNetworkInfo(online);
        post(new LoadAdsEvent());
        main.runOneTask();
        assertTrue(app.mHasAdmobFreshedAds && main.isIdle()); // kept, not shown unasked
    }

    @Test
    public void pickAdEventOnLauncher() throws Exception {
        // Ad "n" is not forced; below it is made forced to show that a forced cross ad wins over
        // AdMob.
        AdsDb n = CrossAdTest.ad("n", 1, 0, false, false, false);
        shadowOf(net).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().register(this);
        Settle.settle();
        Settle.advance(1000);
        Dialog d = ShadowDialog.getLatestDialog(); // offline, no AdMob ad loaded: the promote dialog
        assertTrue(d.isShowing() && a.findViewById(R.id.gift_view).isShown() && a.findViewById(R.id.gift_ad).isShown());
        assertEquals("Tn", ((TextView) a.findViewById(R.id.gift_name)).getText().toString());
        a.findViewById(R.id.gift_view).performClick();
        // Clicking the gift view opens the ad's URL.
        assertEquals("http://ad/n", shadowOf(a).getNextStartedActivity().getDataString());
        ((AdsDialog) d).superDismiss();
        shadowOf(net).setActiveNetworkInfo(online);
        post(new LoadAdsEvent());
        Settle.settle();
        post(new PickAdEvent(false));
        // Once online with an AdMob ad loaded, a pick posts exactly one ShowAdmobBigEvent and the
        // promote dialog stays closed.
        assertTrue(app.mHasAdmobAds && count(ShowAdmobBigEvent.class) == 1 && !d.isShowing());
        n.setIsForce(true);
        Dbutils.SaveAdsDb(a, n);
        post(new PickAdEvent(false));
        // With "n" forced, the pick shows the dialog again and posts no second ShowAdmobBigEvent.
        assertTrue(d.isShowing() && count(ShowAdmobBigEvent.class) == 1);
    }

    @Test
    public void unityPlayeActivity() throws Exception {
        Robolectric.buildActivity(UnityPlayeActivity.class).setup();
        EventBus.getDefault().register(this);
        Settle.settle();
        // The first Unity reward pays FREE_GOLD; the second finds no ad and toasts "No ads now.".
        post(new ShowUnityReward());
        assertTrue(gold());
        post(new ShowUnityReward());
        assertEquals("No ads now.", ShadowToast.getTextOfLatestToast());
        CrossAdTest.ad("c", 1, 0, false, false, false);
        // With one cross ad saved, the request shows the dialog and logs an Analytics line
        // starting "open_app: ".
        post(new ShowCrossEvent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("open_app: ")));
    }
}
