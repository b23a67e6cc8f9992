/*
 * Holds a single point value, typed as a String rather than a number.
 */
package com.unity3d.player.events;

public class H5RewardEvent {
    public String point;

    public H5RewardEvent(String point) {
        this.point = point;
    }
}
