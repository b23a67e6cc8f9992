package com.syvefen.events;

/**
 * Empty event type: posting it is the whole message.
 */
public class HideSplashEvent {
}
