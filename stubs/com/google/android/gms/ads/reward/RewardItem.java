// Stand-in for Google Mobile Ads' RewardItem (ad service, not rebuilt): the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the real one.
 */
public interface RewardItem {
}
