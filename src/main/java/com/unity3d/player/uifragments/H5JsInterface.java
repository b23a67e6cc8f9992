/*
 * Bridge object that page script calls; its one method turns the call into an EventBus post and
 * returns at once without waiting for the video.
 */
package com.unity3d.player.uifragments;

import android.webkit.JavascriptInterface;

import com.unity3d.player.events.ShowAdmobReward;

import org.greenrobot.eventbus.EventBus;

/**
 * Exposed to the H5 page as "H5android". The page asks for a rewarded video for a placement; the
 * reward comes back to the page through H5Fragment's onReward call.
 */
public class H5JsInterface {

    /**
     * Only methods with this annotation can be called from page script; isRelay is always true for
     * requests that come from the page.
     */
    @JavascriptInterface
    public void ShowReward(String placement) {
        EventBus.getDefault().post(new ShowAdmobReward(placement, true));
    }
}
