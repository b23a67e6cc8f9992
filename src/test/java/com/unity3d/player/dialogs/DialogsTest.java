/*
 * Checks the rate dialog flow of UnityPlayeActivity and the open and close animation of every
 * dialog type. A QuitEvent or a back press shows the rate dialog. Cancel marks the app as rated
 * and goes on to the money-exit dialog. Picking a star opens the store page.
 */
package com.unity3d.player.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.syvefen.Settle;
import com.unity3d.player.UnityPlayeActivity;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.events.QuitEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unity.template.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void quitAndBackShowRateDialogCancelTakesExitPathFourStarsOpenStore() {
        UnityPlayeActivity a = Robolectric.buildActivity(UnityPlayeActivity.class).setup().get();
        Settle.settle();
        // Posting QuitEvent on the default EventBus brings up the RateDialog once the looper has
        // settled.
        EventBus.getDefault().post(new QuitEvent());
        Settle.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RateDialog && d.isShowing());
        d.findViewById(R.id.rate_cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("rate: cancel")));
        RateDb r = Dbutils.GetRateDb(a);
        assertTrue(r.getMIsRated());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_money_ad));
        // Marking the app as unrated again lets the back press show the same dialog a second time,
        // which brings the quit count to 2.
        r.setMIsRated(false);
        Dbutils.SaveRateDb(a, r);
        a.onBackPressed();
        Settle.settle();
        assertTrue(d.isShowing());
        assertEquals(2, (int) Dbutils.GetRateDb(a).getMQuitTimes());
        ((ViewGroup) d.findViewById(R.id.rate_bar)).getChildAt(3).performClick();
        assertFalse(d.isShowing());
        assertTrue(Dbutils.GetRateDb(a).getMIsRated());
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void dialogsBounceInAndCloseAfterSlideOut() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // BuyDialog and RequestCodeDialog get their layouts set here, so all five dialogs have
        // content before show.
        BuyDialog b = new BuyDialog(a, null);
        b.setContentView(R.layout.dialog_buy);
        RequestCodeDialog c = new RequestCodeDialog(a, null);
        c.setContentView(R.layout.dialog_code);
        for (Dialog d : new Dialog[] {DialogManager.CreateRateDialog(a, null, null),
                DialogManager.CreateAdsDialog(a, null), DialogManager.CreateStartAdsDialog(a, null), b, c}) {
            d.show();
            Settle.advance(600);
            d.dismiss();
            // dismiss starts the slide-out, and the dialog only stops showing after another 600
            // ms.
            assertTrue(d.isShowing());
            Settle.advance(600);
            assertFalse(d.isShowing());
        }
    }
}
