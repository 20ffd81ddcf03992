/*
 * Tells the game that a rewarded ad is ready, or why its load failed.
 */
package com.cytenia.ads.api.listener;

public interface RewardAdLoadListener {

    void onRewardAdReady();

    void onRewardAdLoadFailed(int code, String message);
}
