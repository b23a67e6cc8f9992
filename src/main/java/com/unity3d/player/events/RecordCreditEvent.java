/*
 * Pairs a package name with an int credit, both public and mutable.
 */
package com.unity3d.player.events;

public class RecordCreditEvent {
    public String packName;
    public int credit;

    public RecordCreditEvent(String packName, int credit) {
        this.packName = packName;
        this.credit = credit;
    }
}
