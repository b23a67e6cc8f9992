package com.syvefen.events;

/**
 * Event that carries one flag, isMoneyFirst, fixed when it is built.
 */
public class PickAdEvent {
    public boolean isMoneyFirst;

    public PickAdEvent(boolean isMoneyFirst) {
        this.isMoneyFirst = isMoneyFirst;
    }
}
