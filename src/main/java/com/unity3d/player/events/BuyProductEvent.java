/*
 * Holds one product string, public and set by the constructor.
 */
package com.unity3d.player.events;

public class BuyProductEvent {
    public String product;

    public BuyProductEvent(String product) {
        this.product = product;
    }
}
