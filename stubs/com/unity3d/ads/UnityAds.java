// Stand-in for Unity Ads (ad service, not rebuilt): initialize fills one video at once, show() plays it through to the end.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
    }

    private static final String PLACEMENT = "rewardedVideo";

    private static IUnityAdsListener sListener;
    private static boolean sReady;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        sListener = listener;
        sReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sReady = true;
                sListener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void show(Activity activity) {
        if (!sReady) {
            return;
        }
        sReady = false;
        // Start and a COMPLETED finish fire at once; the real SDK reports the finish, perhaps
        // SKIPPED, when the video closes.
        sListener.onUnityAdsStart(PLACEMENT);
        sListener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
