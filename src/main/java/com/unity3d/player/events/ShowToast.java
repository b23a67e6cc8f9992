/*
 * Event object carrying the text of a toast to show.
 */
package com.unity3d.player.events;

public class ShowToast {
    public String toast;

    public ShowToast(String toast) {
        this.toast = toast;
    }
}
