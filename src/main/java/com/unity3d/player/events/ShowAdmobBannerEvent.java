/*
 * Bundles a host Activity, a RelativeLayout container and two ints, direct and type, all stored as
 * given; nothing here gives either int a meaning.
 */
package com.unity3d.player.events;

import android.app.Activity;
import android.widget.RelativeLayout;

public class ShowAdmobBannerEvent {
    public Activity activity;
    public int direct;
    public RelativeLayout adContainer;
    public int type;

    public ShowAdmobBannerEvent(Activity activity, int direct, RelativeLayout adContainer, int type) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
        this.type = type;
    }
}
