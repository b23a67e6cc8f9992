/*
 * Holds one public action string, set by the constructor.
 */
package com.unity3d.player.events;

public class HookEvent {
    public String action;

    public HookEvent(String action) {
        this.action = action;
    }
}
