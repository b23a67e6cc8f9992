/*
 * Event object asking for an AdMob rewarded video for a placement, with an isRelay flag.
 */
package com.unity3d.player.events;

public class ShowAdmobReward {
    public String placement;
    public boolean isRelay;

    public ShowAdmobReward(String placement, boolean isRelay) {
        this.placement = placement;
        this.isRelay = isRelay;
    }
}
