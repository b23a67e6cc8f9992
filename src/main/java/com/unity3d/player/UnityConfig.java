/*
 * Holds compile-time constants for ad unit ids, reward counts, purchase tiers, the database name
 * and feature switches. UnityExtApplication hands them to the rest of the app through its getters.
 */
package com.unity3d.player;

public class UnityConfig {

    /**
     * Ads config
     */
    public final static String UNITYADS_ID = "YOUR_UNITY_ADS_GAME_ID";

    public final static String STARTAPP_ID = "YOUR_STARTAPP_ID";

    public final static String IAP_KEY = "";

    public final static String FULL_ADS_ID = "YOUR_ADMOB_FULL_AD_UNIT_ID";

    public final static String BANNER_ADS_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    /**
     * A comma-separated list that GetAdKeywords splits into ad request keywords. Spaces are not
     * trimmed, so "a, b" yields " b".
     */
    public final static String AD_KEYWORDS = "pokemon,firered";

    public final static String REWARD_ADS_ID = "YOUR_ADMOB_REWARD_AD_UNIT_ID";

    public final static String FB_FULL_ADS_ID = "";

    public final static String FB_BANNER_ADS_ID = "";

    public final static String FB_REWARD_ADS_ID = "";

    public final static String FB_RECT_ADS_ID = "";

    /**
     * The count GetFreeTimes supplies when no stored "times" value exists yet.
     */
    public final static int FREE_TIMES = 1;

    public final static int SHARE_TIMES = 2;

    public final static int EMAIL_TIMES = 2;

    public final static int FB_TIMES = 2;

    public final static int REWARD_TIMES = 1;

    /**
     * Each tier constant is returned by the matching Get...Times getter, so the 0.99 tier gives
     * 29.
     */
    public final static int G_0_99_TIMES = 29;

    public final static int G_2_99_TIMES = 99;

    public final static int G_4_99_TIMES = 299;

    public final static int G_9_99_TIMES = 999;

    public final static int G_19_99_TIMES = 2999;

    public final static int G_29_99_TIMES = 9999;

    public final static String LAMBDA_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";

    public final static String FB_NATIVE_ADS_ID = "";

    public final static String DB_NAME = "pixelmon-db";

    /**
     * Ads switch config
     */
    public static final boolean IS_DEBUG = false;

    public static final boolean MONEY_FIRST = true;

    public static final boolean IS_3RD_FIRST = true;

    /**
     * Gcm config
     */
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
