/*
 * Event object carrying a banner request: the activity, the int direct and the RelativeLayout into
 * which the banner view is added.
 */
package com.unity3d.player.events;

import android.app.Activity;
import android.widget.RelativeLayout;

public class ShowBannerEvent {
    public Activity activity;
    public int direct;
    public RelativeLayout adContainer;

    public ShowBannerEvent(Activity activity, int direct, RelativeLayout adContainer) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
