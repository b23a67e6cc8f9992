/*
 * Robolectric tests that drive GbaLandActivity through button clicks and EventBus posts and read
 * its play count from the main_menu_start_count label. Each test builds a fresh activity with
 * start() and lets background work arrive through Settle before it checks anything. The count is
 * the shared thread: free times from the startup reply, payments, codes, video, share, follow and
 * credits all add to it, and start spends one. Tests that need the startup reply point the
 * lambda.dir property at a folder holding Dev.json and put the property back afterwards.
 */
package com.syvefen;

import static com.unity3d.player.UnityConst.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pixelmon.fire.red.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnitySdkConstants;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GbaLandActivityTest {
    /**
     * Set only by start(); every helper reads through it, so start() must run before any of them.
     */
    private GbaLandActivity a;
    /**
     * Filled by on() only after a test registers this instance on the default bus.
     */
    private final List<String> bought = new ArrayList<>();

    /**
     * Records the product of each buy request the activity posts, so a test can see which pack a
     * click asked for.
     */
    @Subscribe
    public void on(BuyProductEvent e) {
        bought.add(e.product);
    }

    private void start() {
        a = Robolectric.buildActivity(GbaLandActivity.class).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The count comes from the label's text, so a label that is not a number throws
     * NumberFormatException and fails the test.
     */
    private int count() {
        return Integer.parseInt(text(a.getWindow().getDecorView(), R.id.main_menu_start_count));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Test
    public void startupFreeTimesReplaceTheStoredCountAndShowMoreRevealsTheMenu() throws Exception {
        // The startup request reads Dev.json from the folder named by lambda.dir; the old value is
        // put back in finally even when start() fails.
        Path dir = Files.createTempDirectory("lambda");
        Files.write(dir.resolve("Dev.json"),
                "{\"show_more\":true,\"money_first\":true,\"free_times\":5,\"more_url\":\"\",\"ads\":[]}".getBytes());
        String old = System.setProperty("lambda.dir", dir.toString());
        try {
            // A stored count of 3 before start: the later check expects 5, not 3 + 5 = 8, so
            // free_times replaces the stored count instead of adding to it.
            RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).edit().putInt("times", 3).commit();
            start();
            // Lets the startup reply arrive and update the screen before the checks below.
            Settle.settle();
        } finally {
            if (old == null) System.clearProperty("lambda.dir"); else System.setProperty("lambda.dir", old);
        }
        assertEquals(5, count());
        for (int id : new int[] {R.id.main_menu_start, R.id.main_menu_video, R.id.no_ads, R.id.main_menu_share_red,
                R.id.main_menu_fb_red, R.id.main_menu_email_red, R.id.main_menu_video_red}) {
            // With show_more true each of these buttons and red marks must be visible.
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        View root = a.getWindow().getDecorView();
        // The four labels are joined so one assert checks all of them: share "+2", facebook "+2",
        // email "+2" and video "+1".
        assertEquals("+2+2+2+1", text(root, R.id.main_menu_share_count) + text(root, R.id.main_menu_facebook_count)
                + text(root, R.id.main_menu_email_count) + text(root, R.id.main_menu_video_count));
    }

    @Test
    public void eachPaymentAddsItsTimes() {
        start();
        // Each row is a payment id and the times it must add. TEST_IAP_POINT and an unknown id add
        // 0. The null row posts a failed purchase of the 29.99 pack, which must add nothing,
        // although the same id added 9999 when it succeeded earlier in the table.
        Object[][] table = {{FREE_GOLD, 1}, {SHARE_GOLD, 2}, {FOLLOW_GOLD, 2}, {REQUEST_CODE, 2},
                {REQUEST_CODE_CHEAT, 15}, {REQUEST_CODE_CHEAT_BIG, 100}, {IAB_GOLD_0_DOT_99, 29},
                {IAB_GOLD_2_DOT_99, 99}, {IAB_GOLD_4_DOT_99, 299}, {IAB_GOLD_9_DOT_99, 999},
                {IAB_GOLD_19_DOT_99, 2999}, {IAB_GOLD_29_DOT_99, 9999}, {IAB_GOLD_4_DOT_99_REMOVE, 100},
                {TEST_IAP_POINT, 0}, {"unknown", 0}, {null, 0}};
        for (Object[] row : table) {
            // Each row is checked against the count just before it, so the expected numbers do not
            // depend on the starting count or on earlier rows.
            int before = count();
            post(row[0] == null ? new PaymentEvent(false, IAB_GOLD_29_DOT_99) : new PaymentEvent(true, (String) row[0]));
            // The message is the row's id, or "null" for the failed purchase, so a failing row
            // names itself.
            assertEquals("" + row[0], before + (Integer) row[1], count());
        }
        // These checks come after the whole table, so they cover effects that outlast one payment:
        // no_ads saved in the "count" preferences and the share and facebook red marks hidden.
        assertTrue(a.getSharedPreferences("count", 0).getBoolean("no_ads", false));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.main_menu_share_red).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.main_menu_fb_red).getVisibility());
    }

    @Test
    public void startSpendsATimeThenOffersTheBuyDialogWhosePacksComeOnlyFromBilling() {
        start();
        Settle.settle();
        // No Dev.json is written in this test, and the count starts at 1.
        assertEquals(1, count());
        click(R.id.main_menu_start);
        assertEquals(0, count());
        Intent game = shadowOf(a).getNextStartedActivity();
        File file = new File(Environment.getExternalStorageDirectory(), "game/game1.gba");
        assertEquals(BaseActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("file://" + file.getAbsolutePath(), game.getDataString());
        assertTrue(file.isFile());

        // At 0 a press starts no game; instead a buy dialog appears once 600 ms of looper time
        // have passed.
        click(R.id.main_menu_start);
        assertNull(shadowOf(a).getNextStartedActivity());
        Settle.advance(600);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // ids and shown are matched by index; each entry is the price label followed by the times
        // label, e.g. "2.99 $99".
        int[] ids = {R.id.buy_0_99, R.id.buy_2_99, R.id.buy_4_99, R.id.buy_9_99, R.id.buy_19_99, R.id.buy_29_99};
        String[] shown = {"0.99 $29", "2.99 $99", "4.99 $299", "9.99 $999", "19.99 $2999", "29.99 $9999"};
        for (int i = 0; i < ids.length; i++) {
            View pack = buy.findViewById(ids[i]);
            assertEquals(shown[i], text(pack, R.id.game_price) + text(pack, R.id.game_times));
        }
        // Registering only now means bought holds just the click below, not any earlier posts.
        EventBus.getDefault().register(this);
        buy.findViewById(R.id.buy_2_99).performClick();
        Settle.advance(600);
        // The click asks billing for the 2.99 pack and closes the dialog, but the count stays 0:
        // times are added only when the purchase is reported.
        assertEquals(List.of(IAB_GOLD_2_DOT_99), bought);
        assertFalse(buy.isShowing());
        assertEquals(0, count());
        // Reporting the purchase adds 99 to 0, giving 99.
        a.onProductPurchased(IAB_GOLD_2_DOT_99, null);
        assertEquals(99, count());
    }

    @Test
    public void requestCodeDialogTakesAHeldCodeOnceAndMailsForOne() {
        start();
        click(R.id.main_menu_email);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // Saves HELD7 as a code the dialog will accept.
        Dbutils.SaveData(a, "HELD7");
        // Rows run in order with a cumulative toast count. " " gives no toast and keeps the count
        // at 1. "WRONG" toasts once. "HELD7" adds 2 (1 to 3) and closes the dialog without a
        // toast. The repeated "HELD7" toasts again and adds nothing, so a held code works once.
        String[] codes = {" ", "WRONG", "HELD7", "HELD7"};
        int[] toasts = {0, 1, 1, 2};
        int[] counts = {1, 1, 3, 3};
        for (int k = 0; k < codes.length; k++) {
            ((EditText) dlg.findViewById(R.id.dlg_input_code)).setText(codes[k]);
            dlg.findViewById(R.id.dlg_add_times).performClick();
            assertEquals(toasts[k], ShadowToast.shownToastCount());
            assertEquals(counts[k], count());
            // Lets a delayed dismissal run; the dialog must still show after the first two rows
            // and be closed from the third on.
            Settle.advance(600);
            assertEquals(k < 2, dlg.isShowing());
        }
        // The latest toast comes from the reused code.
        assertEquals("Invalided Code", ShadowToast.getTextOfLatestToast());
        // The request button opens ACTION_SENDTO to mailto: REQUEST_EMAIL.
        dlg.findViewById(R.id.dlg_request_code).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + UnitySdkConstants.REQUEST_EMAIL, mail.getDataString());
    }

    @Test
    public void videoEarnsTimesShareAndFollowOnceAndMoreGamesShowsTheStoredUrl() {
        start();
        click(R.id.main_menu_video); // no AdMob video loaded yet: relayed to the Unity video
        // The relayed Unity video still adds one time: 1 to 2.
        assertEquals(2, count());
        Settle.settle();
        // After background loading has settled, the AdMob video plays with placement "video" and
        // the count goes to 3.
        click(R.id.main_menu_video);
        assertEquals("video", UnityApplication.mLastADplacement);
        assertEquals(3, count());
        // Share and follow each add 2 on first use: 3 + 2 + 2 = 7.
        click(R.id.main_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(R.id.main_menu_fb);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(7, count());
        // Repeating share and follow still starts the chooser and the store page but leaves the
        // count at 7, so each pays once.
        click(R.id.main_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(R.id.main_menu_fb);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(7, count());

        // The stored more-games URL is what the dialog's WebView loads once 600 ms have passed.
        Dbutils.SaveMore(a, "http://example.com/more");
        click(R.id.main_menu_more);
        Settle.advance(600);
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("http://example.com/more",
                shadowOf((WebView) more.findViewById(R.id.more_webview)).getLastLoadedUrl());
        // The close button dismisses the dialog after a delay, so the clock is moved 600 ms before
        // the check.
        more.findViewById(R.id.start_ad_close).performClick();
        Settle.advance(600);
        assertFalse(more.isShowing());
    }

    @Test
    public void creditIsRecordedOncePerPackageAndClaimedOnce() {
        start();
        // Two records for "a.b": the checks below show that the first, 5, is kept and 9 is
        // dropped.
        post(new RecordCreditEvent("a.b", 5));
        post(new RecordCreditEvent("a.b", 9));
        post(new RecordCreditEvent("c.d", 3));
        Settle.settle();
        // Starting from 1: "a.b" adds 5 to give 6, a second "a.b" adds nothing, "c.d" adds 3 to
        // give 9, and the unrecorded "x.y" adds nothing.
        String[] claims = {"a.b", "a.b", "c.d", "x.y"};
        int[] counts = {6, 6, 9, 9};
        for (int k = 0; k < claims.length; k++) {
            post(new AddCreditEvent(claims[k]));
            Settle.settle();
            assertEquals(claims[k], counts[k], count());
        }
    }
}
