/*
 * Holds two UnityApplication references, app and callback, stored as given with no check that they
 * differ or are non-null.
 */
package com.unity3d.player.events;

import com.unity3d.player.UnityApplication;

public class RequestAwsEvent {
    public UnityApplication app;
    public UnityApplication callback;

    public RequestAwsEvent(UnityApplication app, UnityApplication callback) {
        this.app = app;
        this.callback = callback;
    }
}
