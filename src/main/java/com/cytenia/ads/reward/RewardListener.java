/*
 * Events a RewardAd reports: load result, errors, playback start and finish, and close.
 */
package com.cytenia.ads.reward;

public interface RewardListener {

    void onAdError(int code, String message);

    void onAdClose();

    void onRewardAdReady();

    void onVideoPlayStart();

    void onVideoPlayFinish();

    void onRewardAdLoadFailed(int code, String message);
}
