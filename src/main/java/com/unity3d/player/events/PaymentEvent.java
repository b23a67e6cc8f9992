/*
 * Pairs a success flag with a paymentID string; both are public and set together.
 */
package com.unity3d.player.events;

public class PaymentEvent {
    public boolean isSuccess;
    public String paymentID;

    public PaymentEvent(boolean isSuccess, String paymentID) {
        this.isSuccess = isSuccess;
        this.paymentID = paymentID;
    }
}
