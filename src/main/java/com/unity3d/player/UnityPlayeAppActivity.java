/*
 * Base menu screen that turns each button click into a game start, a reward, a store link or a
 * purchase. onClick posts ShowAdmobReward, PaymentEvent or BuyProductEvent on the default EventBus
 * for other handlers, and passes unknown ids up to UnityPlayeActivity. The share, follow and
 * no-ads flags live in mSputils, which a subclass must assign before any flag method runs. The buy
 * dialog is built on the first ShowPayment and reused after that.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.view.View;

import com.unity3d.player.db.Dbutils;
import com.unity3d.player.dialogs.BuyDialog;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.events.BuyProductEvent;
import com.unity3d.player.events.PaymentEvent;
import com.unity3d.player.events.ShowAdmobReward;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

/**
 * Pay-per-play screen: the menu buttons earn or buy times, and the game starts through
 * DoStartGame. The times and the share, follow and no-ads flags are kept in mSputils.
 */
public abstract class UnityPlayeAppActivity extends UnityPlayeActivity {

    /**
     * Not assigned in this class; GetShared and the other flag methods throw NullPointerException
     * until a subclass sets it.
     */
    protected SPUtils mSputils;

    /**
     * The more-games dialog; its close button is handled by UnityPlayerGuideLandActivity.
     */
    protected Dialog moreDlg;

    /**
     * Null until the first ShowPayment; the buy buttons live in this dialog's layout, so it exists
     * by the time they are clicked.
     */
    private BuyDialog mBuyDialog;

    public abstract String GetGameFilePath();

    public abstract Class<?> GetGameEmuClass();

    public abstract String GetGameFileName();

    public abstract void DoStartGame();

    public abstract String GetGameGuideIconUrl();

    public abstract String GetGameDescriptionUrl();

    public abstract boolean IsDebug();

    /**
     * Spends one time and returns the count from before.
     */
    public abstract int CountDownTimes();

    public boolean GetShared() {
        // Reads false when the key was never written.
        return mSputils.getBoolean("shared", false);
    }

    public void SetShared() {
        mSputils.put("shared", true);
    }

    public boolean GetFollowed() {
        return mSputils.getBoolean("followed", false);
    }

    public void SetFollowed() {
        mSputils.put("followed", true);
    }

    public void SetNoAds(boolean noAds) {
        mSputils.put("no_ads", noAds);
    }

    public void ShowPayment() {
        if (mBuyDialog == null) {
            mBuyDialog = new BuyDialog(this, this);
            // The layout is set only once, at creation; later calls just show the same dialog
            // again.
            mBuyDialog.setContentView(R.layout.dialog_buy);
        }
        mBuyDialog.show();
    }

    private void BuyProduct(String product) {
        EventBus.getDefault().post(new BuyProductEvent(product));
        // The dialog is dismissed right after posting, before the purchase result is known.
        mBuyDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_menu_start) {
            DoStartGame();
        } else if (id == R.id.main_menu_video) {
            EventBus.getDefault().post(new ShowAdmobReward("video", true));
        } else if (id == R.id.main_menu_share) {
            SDKUtil.ShareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
            // The share reward is posted only while the shared flag is false; this method does not
            // set the flag.
            if (!GetShared()) EventBus.getDefault().post(new PaymentEvent(true, UnityConst.SHARE_GOLD));
        } else if (id == R.id.main_menu_fb) {
            SDKUtil.OpenGp(this, getPackageName());
            // The same check applies here, against the followed flag.
            if (!GetFollowed()) EventBus.getDefault().post(new PaymentEvent(true, UnityConst.FOLLOW_GOLD));
        } else if (id == R.id.main_menu_email) {
            ShowEmailRequest();
        } else if (id == R.id.main_menu_more) {
            moreDlg = DialogManager.CreateMoreDialog(this, this, Dbutils.GetMoreUrl(this));
            // A new dialog is created on every click and replaces the reference in moreDlg.
            moreDlg.show();
        } else if (id == R.id.no_ads) {
            // Goes straight to the purchase event without opening the buy dialog, so there is
            // nothing to dismiss.
            EventBus.getDefault().post(new BuyProductEvent(UnityConst.IAB_GOLD_4_DOT_99_REMOVE));
        } else if (id == R.id.buy_0_99) {
            BuyProduct(UnityConst.IAB_GOLD_0_DOT_99);
        } else if (id == R.id.buy_2_99) {
            BuyProduct(UnityConst.IAB_GOLD_2_DOT_99);
        } else if (id == R.id.buy_4_99) {
            BuyProduct(UnityConst.IAB_GOLD_4_DOT_99);
        } else if (id == R.id.buy_9_99) {
            BuyProduct(UnityConst.IAB_GOLD_9_DOT_99);
        } else if (id == R.id.buy_19_99) {
            BuyProduct(UnityConst.IAB_GOLD_19_DOT_99);
        } else if (id == R.id.buy_29_99) {
            BuyProduct(UnityConst.IAB_GOLD_29_DOT_99);
        } else if (id == R.id.buy_cancel) {
            mBuyDialog.dismiss();
        } else {
            // Ids not handled here fall through to UnityPlayeActivity.
            super.onClick(view);
        }
    }
}
