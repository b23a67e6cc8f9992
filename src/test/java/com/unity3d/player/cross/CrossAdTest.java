/*
 * Drives the cross-promotion ads under Robolectric. ad() stores AdsDb rows through Dbutils,
 * install() registers their packages with the shadow PackageManager, and shows() rereads a row's
 * show counter from the database. pickOneAds checks which row Dbutils.PickOneAds returns as
 * weights, forcing and installed packages change. The dialog test builds a MainActivity, passes it
 * to CrossAd.Init, then clicks through the start, money-exit and exit dialogs, checking the
 * started intents and the Analytics log.
 */
package com.unity3d.player.cross;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.syvefen.MainActivity;
import com.syvefen.Settle;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unity.template.R;

@RunWith(RobolectricTestRunner.class)
public class CrossAdTest {

    static UnityApplication app() {
        return (UnityApplication) RuntimeEnvironment.getApplication();
    }

    /** Stores an ad (package p.ID, url http://ad/ID) whose big image is a PNG file. */
    public static AdsDb ad(String id, int weight, int shows, boolean force, boolean ec, boolean clicked) throws Exception {
        // Each call writes a fresh temp PNG, and its file URI becomes the big-image field, so the
        // start and exit dialogs can end up with a drawable.
        File png = File.createTempFile("big", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        AdsDb a = new AdsDb(null, id, "p." + id, "T" + id, "http://ad/" + id, null, png.toURI().toString(),
                weight, shows, force, ec, clicked);
        Dbutils.SaveAdsDb(app(), a);
        return a;
    }

    private static int shows(String id) {
        // Clearing the greenDAO session drops its cached entities, so the count comes from the
        // stored row and not from an AdsDb object the test still holds.
        app().getDaoSession().clear();
        return Dbutils.GetAdsDbByAdid(app(), id).getShowTimes();
    }

    private static String pick(boolean ec) {
        AdsDb a = Dbutils.PickOneAds(app(), ec);
        return a == null ? null : a.getAdid();
    }

    /**
     * Registers a package named p.ID for each id, so PickOneAds sees that ad's app as installed
     * and passes over it.
     */
    private static void install(String... ids) {
        for (String id : ids) {
            PackageInfo p = new PackageInfo();
            p.packageName = "p." + id;
            shadowOf(app().getPackageManager()).installPackage(p);
        }
    }

    /** The tap was logged, opened the ad's URL and closed the dialog. */
    private static void opened(MainActivity a, String event, Dialog d) {
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(event + ": http://ad/f")));
        assertEquals("http://ad/f", shadowOf(a).getNextStartedActivity().getDataString());
        // A dismissed dialog keeps showing until its close animation has run, so the clock is
        // moved 600 ms before checking.
        Settle.advance(600);
        assertFalse(d.isShowing());
    }

    @Test
    public void pickOneAds() throws Exception {
        assertNull(pick(true));
        // rows come newest first; a weight-0 ad ahead of a weighted one loses the draw
        ad("e1", 5, 4, false, true, false);
        ad("e2", 5, 0, false, true, true);
        ad("e3", 0, 3, false, true, false);
        // e3 is expected even though it is the only one of the three with weight 0.
        assertEquals("e3", pick(true));
        Dbutils.DeleteAdsDbAll(app());
        ad("x", 5, 0, true, false, false);
        ad("o", 5, 2, false, false, false);
        AdsDb f = ad("f", 0, 5, true, false, false);
        ad("n", 0, 0, false, false, false);
        // x is forced but its package is now installed, so it is never returned.
        install("x");
        assertEquals("f", pick(false));
        // Each pick also counts as a show: f goes from 5 shows to 6.
        assertEquals(6, shows("f"));
        f.setIsForce(false);
        Dbutils.SaveAdsDb(app(), f);
        // Once f is no longer forced, n comes out first and then o, and o's count rises from 2 to
        // 3.
        assertEquals("n", pick(false));
        assertEquals("o", pick(false));
        assertEquals(3, shows("o"));
        install("o", "n", "f");
        // Every non-ec ad's package is now installed, so nothing is left to pick.
        assertNull(pick(false));
    }

    @Test
    public void startExitAndMoneyExitDialogs() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settle.settle();
        Settle.advance(1000);
        app().mHasFbRectAds = false;
        CrossAd c = new CrossAd();
        c.Init(a);
        // Before any start ad has been shown, ShowMoneyExit returns false; at 143, after one has
        // been shown, it shows a dialog holding an AdView.
        assertFalse(c.ShowMoneyExit());
        // A forced ad makes the start dialog non-cancelable, and showing it adds one show to the
        // row.
        assertTrue(c.ShowStart(ad("f", 1, 0, true, false, false)));
        Dialog d = ShadowDialog.getLatestDialog();
        ImageView img = d.findViewById(R.id.start_ad);
        assertTrue(d.isShowing() && img.getDrawable() != null && !shadowOf(d).isCancelable());
        assertEquals(1, shows("f"));
        img.performClick();
        opened(a, "click_start_ad", d);
        // ShowStart reuses the same dialog d: with an ad that is not forced, d becomes cancelable
        // and gains a working close button.
        assertTrue(c.ShowStart(ad("g", 1, 0, false, false, false)));
        assertTrue(shadowOf(d).isCancelable());
        d.findViewById(R.id.start_ad_close).performClick();
        Settle.advance(600);
        assertFalse(d.isShowing());
        assertTrue(c.ShowMoneyExit());
        RelativeLayout box = ShadowDialog.getLatestDialog().findViewById(R.id.exit_money_ad);
        assertTrue(box.getChildAt(0) instanceof AdView);
        assertTrue(c.ShowExit());
        Dialog e = ShadowDialog.getLatestDialog();
        img = e.findViewById(R.id.exit_ad);
        assertNotNull(img.getDrawable());
        img.performClick();
        opened(a, "click_exit_ad", e);
        // A second ShowExit brings the exit dialog back; its exit button finishes the activity as
        // well as closing the dialog.
        assertTrue(c.ShowExit());
        e.findViewById(R.id.exit_ad_exit_app).performClick();
        assertTrue(a.isFinishing() && !e.isShowing());
    }
}
