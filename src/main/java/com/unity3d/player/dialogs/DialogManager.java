/*
 * Builds the app's dialogs from layout resources and wires a caller's click listener to the
 * buttons each layout contains. Most factories create an AdsDialog, drop its title bar, set the
 * layout and attach the listener inside a try block. Any exception is printed, so a layout missing
 * a button still yields a dialog. The more-apps variant also loads a URL in an embedded WebView,
 * and the exit-with-money variant posts an event carrying its ad container. Start and rate dialogs
 * return their own types.
 */
package com.unity3d.player.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.unity3d.player.cross.AdsDialog;
import com.unity3d.player.events.ShowAdmobRectBannerEvent;
import com.unity3d.player.rate.RatingListener;
import com.unity3d.player.uifragments.UnityWebViewClient;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class DialogManager {

    public static Dialog CreateStartDialog(Activity parent, View.OnClickListener listener){
        Dialog dialog  = new AdsDialog(parent);
        // The title feature must be requested before setContentView, which is why this order
        // repeats in the factories.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_start);
        try {
            // findViewById returns null for an id absent from the layout, so the
            // NullPointerException lands in the catch and the dialog is returned with the
            // remaining listeners unbound.
            dialog.findViewById(R.id.start_ad).setOnClickListener(listener);
            dialog.findViewById(R.id.start_ad_close).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static Dialog CreateMoreDialog(Activity parent, View.OnClickListener listener, String url){
        Dialog dialog  = new AdsDialog(parent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more_web);
        try {
            dialog.findViewById(R.id.start_ad).setOnClickListener(listener);
            dialog.findViewById(R.id.start_ad_close).setOnClickListener(listener);
            WebView view = dialog.findViewById(R.id.more_webview);
            // The url loads only when the layout has the more_webview view; without it the dialog
            // is returned with no page.
            if (view != null) {
                view.setWebViewClient(new UnityWebViewClient());
                view.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static Dialog CreateAdsDialog(Activity parent, View.OnClickListener listener){
        Dialog dialog  = new AdsDialog(parent);
        // Unlike the other factories this one requests no title feature, and touches outside the
        // dialog do not close it.
        dialog.setContentView(R.layout.dialog_ads);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog CreateExitDialog(Activity parent, View.OnClickListener listener){
        Dialog dialog  = new AdsDialog(parent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        try {
            dialog.findViewById(R.id.exit_ad).setOnClickListener(listener);
            dialog.findViewById(R.id.exit_ad_exit_app).setOnClickListener(listener);
            dialog.findViewById(R.id.exit_ad_close).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public static Dialog CreateExitMoneyDialog(Activity parent, View.OnClickListener listener){
        Dialog dialog  = new AdsDialog(parent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_money_exit);
        try {
            RelativeLayout layout = dialog.findViewById(R.id.exit_money_ad);
            // Posts to the default EventBus with the activity and the ad container, so a
            // subscriber can place the banner inside the dialog.
            EventBus.getDefault().post(new ShowAdmobRectBannerEvent(parent, 0, layout));
            dialog.findViewById(R.id.exit_money_ad_exit_app).setOnClickListener(listener);
            dialog.findViewById(R.id.exit_money_ad_close).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    public static Dialog CreateShareDialog(Activity parent, View.OnClickListener listener){
        // Returns a plain titleless Dialog with no content or listeners; the caller must set any
        // layout.
        Dialog dialog  = new Dialog(parent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public static StartAdsDialog CreateStartAdsDialog(Activity parent, View.OnClickListener listener){
        StartAdsDialog dialog  = new StartAdsDialog(parent, listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_start_dlg);
        // The transparent background lets the layout's own shape show, and setCancelable(false)
        // keeps back presses and outside touches from closing it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    public static RateDialog CreateRateDialog(Activity parent, View.OnClickListener listener, RatingListener ratingListener){
        // RateDialog receives both listeners through its constructor instead of having them bound
        // here; setCancelable(true) lets a back press close it.
        RateDialog dialog  = new RateDialog(parent, listener, ratingListener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        return dialog;
    }



}
