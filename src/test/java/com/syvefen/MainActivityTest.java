/*
 * Robolectric tests of the launcher MainActivity against a startup reply read from Dev.json in a
 * temporary folder named by lambda.dir. setUp writes a default reply and registers this instance
 * on the default bus, so every test can see the RequestStartupEvent and PaymentEvent the app
 * posts. Each test launches with Settle.settle() so the reply has arrived before the checks;
 * tearDown puts lambda.dir back.
 */
package com.syvefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.pixelmon.fire.red.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Holds lambda.dir as it was before the test, or null, so tearDown can restore or clear it.
     */
    private String oldDir;
    /**
     * volatile because the startup event may reach on() on a thread other than the test thread
     * that reads it.
     */
    private volatile RequestStartupEvent startup;
    /**
     * Stays null unless a payment is posted, which the no-network test relies on.
     */
    private PaymentEvent paid;

    @Subscribe
    public void on(RequestStartupEvent e) {
        startup = e;
    }

    @Subscribe
    public void on(PaymentEvent e) {
        paid = e;
    }

    @Before
    public void setUp() throws Exception {
        oldDir = System.getProperty("lambda.dir");
        System.setProperty("lambda.dir", dir.getRoot().getPath());
        // Every test starts with a valid reply with empty more_url and no ads; a test may
        // overwrite it before launch.
        reply("", "");
        // Cleared so a test can tell whether a reward was shown since it started.
        UnityApplication.mLastADplacement = "";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        if (oldDir == null) System.clearProperty("lambda.dir"); else System.setProperty("lambda.dir", oldDir);
    }

    private void reply(String more, String ads) throws Exception {
        // The reply always has show_more true, money_first false and free_times 3; more and ads
        // are pasted into the JSON as they are, so they must be valid JSON fragments.
        Files.write(dir.getRoot().toPath().resolve("Dev.json"), ("{\"show_more\":true,\"money_first\":false,\"free_times\":3,\"more_url\":\"" + more + "\",\"ads\":[" + ads + "]}").getBytes());
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Without settling, the startup reply and the game copy might not be done when the test
        // checks them.
        Settle.settle();
        return c;
    }

    private static File game() {
        return new File(Environment.getExternalStorageDirectory(), "game/game1.gba");
    }

    @Test
    public void launchCopiesGameOnceAndHidesSplashAtThirdStep() throws Exception {
        ActivityController<MainActivity> c = launch();
        View splash = c.get().findViewById(R.id.splash_layout);
        // The game on external storage must match the asset game/game1 byte for byte.
        assertArrayEquals(c.get().getAssets().open("game/game1").readAllBytes(), Files.readAllBytes(game().toPath()));
        // The splash is still visible at 4900 ms and hidden at 5000 ms.
        Settle.advance(4900);
        assertEquals(View.VISIBLE, splash.getVisibility());
        Settle.advance(100);
        assertEquals(View.INVISIBLE, splash.getVisibility());

        // Overwriting the game and launching again must keep "kept", so an existing file is not
        // copied over.
        Files.write(game().toPath(), "kept".getBytes());
        c.destroy();
        launch();
        assertEquals("kept", new String(Files.readAllBytes(game().toPath())));
    }

    @Test
    public void startupReplyIsDeliveredAndStored() throws Exception {
        String ad = "{\"adid\":\"a1\",\"pack\":\"p\",\"title\":\"%s\",\"url\":\"u\",\"icon\":\"i\",\"big\":\"b\",\"weight\":1,\"force\":false,\"ec\":false}";
        reply("m1", String.format(ad, "t1"));
        Context app = launch().get().getApplicationContext();
        assertTrue(startup.isShowMore);
        assertFalse(startup.isMoneyFirst);
        assertEquals(3, startup.freeTimes);
        // The ad row is stored under its adid "a1" together with the more URL "m1".
        AdsDb row = Dbutils.GetAdsDbByAdid(app, "a1");
        assertEquals("p", row.getPackName());
        assertEquals("m1", Dbutils.GetMoreUrl(app));
        // A local show count of 5 is saved to check that a later reply keeps it.
        row.setShowTimes(5);
        Dbutils.SaveAdsDb(app, row);

        // A second reply with the same adid but title "t2": afterwards there is still one row with
        // the new title, the saved show count 5 and more URL "m2", so rows are updated in place,
        // not added.
        reply("m2", String.format(ad, "t2"));
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) app, (UnityApplication) app));
        Settle.settle();
        List<AdsDb> rows = Dbutils.GetAdsDbs(app);
        assertEquals(1, rows.size());
        assertEquals("t2", rows.get(0).getAdtitle());
        assertEquals(5, rows.get(0).getShowTimes());
        assertEquals("m2", Dbutils.GetMoreUrl(app));
    }

    @Test
    public void brokenReplyEndsStartupAndRewardStartsNothing() throws Exception {
        // An unreadable reply still ends startup: a startup event arrives with isShowMore false
        // and the splash is hidden by 5000 ms.
        Files.write(dir.getRoot().toPath().resolve("Dev.json"), "{broken".getBytes());
        MainActivity a = launch().get();
        assertFalse(startup.isShowMore);
        Settle.advance(5000);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.splash_layout).getVisibility());
        a.findViewById(R.id.btn_play).performClick();
        Settle.settle();
        // Even so, play shows the "play" reward and a successful payment follows, but no game is
        // started.
        assertEquals("play", UnityApplication.mLastADplacement);
        assertTrue(paid.isSuccess);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void playShowsRewardThenStartsEmulatorOnlyWithNetwork() throws Exception {
        MainActivity a = launch().get();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, play shows no reward, posts no payment and starts nothing;
        // placement stays at setUp's "".
        shadowOf(cm).setActiveNetworkInfo(null);
        View play = a.findViewById(R.id.btn_play);
        play.performClick();
        Settle.settle();
        assertEquals("", UnityApplication.mLastADplacement);
        assertNull(paid);
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(net);
        play.performClick();
        Settle.settle();
        assertEquals("play", UnityApplication.mLastADplacement);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("file://" + game().getAbsolutePath(), i.getDataString());
    }

    @Test
    public void shareSendsStoreLinkAndHeartOpensStorePage() {
        MainActivity a = launch().get();
        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose text is the https store link for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.btn_heart).performClick();
        // The heart button opens the market: link for this package.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }
}
