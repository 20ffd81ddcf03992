package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' reward item: the reward a completed view earns.
 */
public class RewardItem {
}
