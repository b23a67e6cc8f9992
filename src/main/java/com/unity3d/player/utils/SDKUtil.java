/*
 * Static helpers that build ACTION_VIEW, ACTION_SEND and package-lookup calls on a given Context.
 * OpenGp builds on OpenUrl. ReadUserId holds no state in the class; it reads and writes the app's
 * "sdk_user" preferences through UnityApplication.applicationContext, which must be set before the
 * first call.
 */
package com.unity3d.player.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.unity3d.player.UnityApplication;

import java.util.UUID;

/**
 * Store, browser, package and share helpers, plus the user id kept in preferences.
 */
public class SDKUtil {

    private static final String PREFS_NAME = "sdk_user";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Opens the store page of pack.
     */
    public static void OpenGp(Context context, String pack) {
        OpenUrl(context, "market://details?id=" + pack);
    }

    public static void OpenUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as an application
        // context; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean IsPackInstalled(Context context, String pack) {
        try {
            // Flags 0 asks for the smallest PackageInfo; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(pack, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A random id made on the first read and kept, so later reads return the same id.
     */
    public static String ReadUserId() {
        SharedPreferences preferences = UnityApplication.applicationContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null default marks the first read, because a stored id is never null.
        String userId = preferences.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // commit() writes at once on this thread, so a second call, even right away, finds the
            // id and does not make a new one.
            preferences.edit().putString(KEY_USER_ID, userId).commit();
        }
        return userId;
    }

    public static void ShareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the system chooser use its own heading; NEW_TASK is added for the same
        // non-Activity context reason as in OpenUrl.
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
