package com.unity3d.player;

/**
 * Shared constants: the address for code requests and the status value that means a successful
 * payment.
 */
public class UnitySdkConstants {

    /**
     * Where a times code is requested; a placeholder like the ids in UnityConfig.
     */
    public final static String REQUEST_EMAIL = "YOUR_SUPPORT_EMAIL";

    /**
     * OnPayment compares statuses against this value, and any other value counts as a failure.
     */
    public final static int PAYMENT_SUCCESS = 0;
}
