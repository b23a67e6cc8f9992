/*
 * Store shortcuts built on SDKUtil.OpenGp: Rate passes the activity's own package name, and
 * OpenMarket passes any package.
 */
package com.unity3d.player.aws;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.utils.SDKUtil;

/**
 * Store shortcuts: rating opens the app's own store page.
 */
public class Utils {

    public static void Rate(Activity activity) {
        SDKUtil.OpenGp(activity, activity.getPackageName());
    }

    public static void OpenMarket(Context context, String pack) {
        SDKUtil.OpenGp(context, pack);
    }
}
