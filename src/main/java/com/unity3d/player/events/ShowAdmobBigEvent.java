/*
 * Event object asking for the big AdMob ad; the no-argument constructor sets isRelay to true.
 */
package com.unity3d.player.events;

public class ShowAdmobBigEvent {
    public boolean isRelay;

    public ShowAdmobBigEvent() {
        this(true);
    }

    public ShowAdmobBigEvent(boolean isRelay) {
        this.isRelay = isRelay;
    }
}
