/*
 * Single callback that a rewarded ad fires when it grants its reward.
 */
package com.daldanix.audience.ads;

public interface RewardedAdListener {
    void onRewarded();
}
