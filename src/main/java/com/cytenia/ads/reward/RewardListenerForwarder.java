/*
 * Routes RewardAd events to RewardManager's two listeners: load outcomes go to readyListener and
 * display events go to listener. When playback finishes it also sets the manager's rewarded flag,
 * so onAdClose can report whether the reward was earned.
 */
package com.cytenia.ads.reward;

class RewardListenerForwarder implements RewardListener {


    final RewardManager manager;


    RewardListenerForwarder(RewardManager manager) {

        this.manager = manager;
    }


    @Override
    public void onAdClose() {

        if (manager.listener != null) {

            manager.listener.onAdClose(manager.rewarded);
        }
    }

    @Override
    public void onRewardAdLoadFailed(int code, String message) {

        if (manager.readyListener != null) {

            manager.readyListener.onRewardAdLoadFailed(code, message);
        }
    }

    @Override
    public void onAdError(int code, String message) {

        if (manager.listener != null) {

            manager.listener.onAdError(code, message);
        }
    }


    @Override
    public void onRewardAdReady() {

        if (manager.readyListener != null) {

            manager.readyListener.onRewardAdReady();
        }
    }


    @Override
    public void onVideoPlayFinish() {

        // Set even when no listener is registered, so the later close still carries the result.
        manager.rewarded = true;

        if (manager.listener != null) {

            manager.listener.onVideoPlayFinish();
        }
    }


    @Override
    public void onVideoPlayStart() {

        if (manager.listener != null) {

            // Each playback start is delivered twice, as onVideoPlayStart and then onAdShow.
            manager.listener.onVideoPlayStart();

            manager.listener.onAdShow();
        }
    }
}
