package com.cytenia.ads.api.listener;

public interface RewardVideoAdListener {

    void onVideoPlayStart();

    void onVideoPlayFinish();

    void onAdShow();

    void onAdError(int code, String message);

    /**
     * isCompleteView is true when the reward was earned before the ad closed.
     */
    void onAdClose(boolean isCompleteView);
}
