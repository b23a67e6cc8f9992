/*
 * String ids for payment outcomes: the free rewards, the request codes and the in-app product
 * tiers. UnityPlayeAppActivity posts them inside PaymentEvent and BuyProductEvent, so each one
 * must match what the handlers of those events compare against.
 */
package com.unity3d.player;

/**
 * Payment ids: the rewards and the in-app products that UnityPlayerGuideLandActivity turns into
 * times.
 */
public class UnityConst {

    public final static String FREE_GOLD = "free_gold";

    public final static String SHARE_GOLD = "share_gold";

    public final static String FOLLOW_GOLD = "follow_gold";

    public final static String REQUEST_CODE = "request_code";

    public final static String REQUEST_CODE_CHEAT = "request_code_cheat";

    public final static String REQUEST_CODE_CHEAT_BIG = "request_code_cheat_big";

    public final static String IAB_GOLD_0_DOT_99 = "gold_0_99";

    public final static String IAB_GOLD_2_DOT_99 = "gold_2_99";

    public final static String IAB_GOLD_4_DOT_99 = "gold_4_99";

    /**
     * Unlike the other tiers, this id is sent straight from the no-ads button, without the buy
     * dialog.
     */
    public final static String IAB_GOLD_4_DOT_99_REMOVE = "gold_4_99_remove_ads";

    public final static String IAB_GOLD_9_DOT_99 = "gold_9_99";

    public final static String IAB_GOLD_19_DOT_99 = "gold_19_99";

    public final static String IAB_GOLD_29_DOT_99 = "gold_29_99";

    public final static String TEST_IAP_POINT = "test_iap_point";
}
