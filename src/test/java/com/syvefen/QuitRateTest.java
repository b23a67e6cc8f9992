/*
 * Robolectric tests of back-key handling on MainActivity, set up through the rate row in Dbutils.
 * A field built with the test instance gives each test its own activity. When the rate row is
 * unrated, back presses are counted and lead to a rate dialog. When it is rated, back shows one
 * exit dialog or another, or finishes the activity, depending on what is available.
 */
package com.syvefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.pixelmon.fire.red.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuitRateTest {

    /**
     * Built when JUnit creates the test instance, which happens once per test method, so tests
     * never share an activity.
     */
    private final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void rated(boolean rated) {
        // Settling first lets startup work finish before the rate row is read and changed.
        Settle.settle();
        RateDb r = Dbutils.GetRateDb(a);
        r.setMIsRated(rated);
        Dbutils.SaveRateDb(a, r);
    }

    @Test
    public void unratedBackCountsQuitsShowsRateDialogAndStarPickRates() {
        // Two rounds on one activity, 3 stars then 4; only the rated flag is reset between them,
        // so the quit count carries over.
        for (int stars : new int[] {3, 4}) {
            rated(false);
            a.onBackPressed();
            a.onBackPressed();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // Each round's two presses add 2 to a count that is never reset: 2 after the first
            // round (2 × 3 − 4) and 4 after the second (2 × 4 − 4).
            assertEquals(2 * stars - 4, (int) Dbutils.GetRateDb(a).getMQuitTimes());
            ((ViewGroup) d.findViewById(R.id.rate_bar)).getChildAt(stars - 1).performClick();
            Settle.advance(600);
            assertFalse(d.isShowing());
            assertTrue(Dbutils.GetRateDb(a).getMIsRated());
            assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("ret_star: " + stars)));
            Intent i = shadowOf(a).getNextStartedActivity();
            // Four stars open the store page for this package; three start nothing, so the next
            // started activity is null.
            assertEquals(stars == 4 ? "market://details?id=" + a.getPackageName() : null, i == null ? null : i.getDataString());
        }
    }

    @Test
    public void ratedBackShowsMoneyExitElseExitAdElseFinishes() throws Exception {
        rated(true);
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Rated, with the app's defaults, the first back press shows the dialog holding
        // exit_money_ad.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_money_ad));
        ((UnityApplication) a.getApplication()).mHasFbRectAds = false;
        File f = new File(a.getCacheDir(), "big.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        AdsDb ad = new AdsDb(null, "x", "p.x", "t", "http://x", "", f.toURI().toString(), 1, 0, false, true, false);
        Dbutils.SaveAdsDb(a, ad);
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_ad));
        assertFalse(a.isFinishing());
        // Pointing the image at a name with no file leaves no exit dialog to show, so back
        // finishes the activity.
        ad.setBigUrl(f.toURI() + ".none");
        Dbutils.SaveAdsDb(a, ad);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
