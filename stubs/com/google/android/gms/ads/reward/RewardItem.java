// Stand-in for the Google Mobile Ads SDK interface of this name: the reward a watched video pays.
package com.google.android.gms.ads.reward;

/**
 * No members here; the SDK's RewardItem gives the reward's type and amount.
 */
public interface RewardItem {
}
