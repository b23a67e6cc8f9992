/*
 * Static bridge between Java and the Unity game: rewards and button states are sent to the
 * "UnityTemplate" object with UnitySendMessage, and payment results come back as PaymentEvent on
 * the default EventBus. It also reads asset files into memory and opens an email composer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.events.PaymentEvent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridge between the template and the game: rewards and button states go to the Unity game,
 * payments come back as PaymentEvent.
 */
public class UnityUtils {

    /**
     * The game is told through UnityPlayer, which needs no activity.
     */
    public static void InitActivity(Activity activity) {
    }

    public static void OnReward(String placement) {
        // The placement string is the argument that the game's OnReward method receives.
        UnityPlayer.UnitySendMessage("UnityTemplate", "OnReward", placement);
    }

    public static void OnButtonDisplay(Activity activity, boolean isShow) {
        // The boolean is sent as the text "true" or "false"; the activity is not passed on.
        UnityPlayer.UnitySendMessage("UnityTemplate", "OnButtonDisplay", "" + isShow);
    }

    public static void OnPayment(int status, String product) {
        // For example, status 0 posts a successful PaymentEvent for the product, and status 1
        // posts a failed one.
        EventBus.getDefault().post(new PaymentEvent(status == UnitySdkConstants.PAYMENT_SUCCESS, product));
    }

    /**
     * Times earned outside a purchase; "email" is a used request code.
     */
    public static void AddCoins(String from) {
        // Every call posts the same successful REQUEST_CODE payment, whatever the source.
        EventBus.getDefault().post(new PaymentEvent(true, UnityConst.REQUEST_CODE));
    }

    public static void SendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // NEW_TASK lets a context that is not an activity start the mail app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app handles mailto.
        context.startActivity(intent);
    }

    /**
     * Returns null when the asset can't be read.
     */
    public static byte[] ReadAssetsFileByte(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // The loop copies chunks of up to 4 KB until read reports the end of the stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's hidden content stays hidden: no decoder is shipped, so there is no text.
     */
    public static String Do(byte[] data) {
        return null;
    }
}
