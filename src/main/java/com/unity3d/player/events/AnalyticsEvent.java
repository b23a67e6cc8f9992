/*
 * Holds a name and a value string, both public and set together.
 */
package com.unity3d.player.events;

public class AnalyticsEvent {
    public String name;
    public String value;

    public AnalyticsEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
