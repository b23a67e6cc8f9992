/*
 * Event object with no fields, posted to ask for the Unity rewarded video.
 */
package com.unity3d.player.events;

public class ShowUnityReward {
}
