/*
 * Holds a single package name, public and set by the constructor.
 */
package com.unity3d.player.events;

public class AddCreditEvent {
    public String packname;

    public AddCreditEvent(String packname) {
        this.packname = packname;
    }
}
