/*
 * A lazily created singleton that builds the RewardAd at init, starts its first load, and then
 * routes each show request to it. The show listener, the ready listener and the rewarded flag are
 * package-visible, so code in this package, such as the forwarder built at init, can reach them.
 */
package com.cytenia.ads.reward;

import android.app.Activity;

import com.cytenia.ads.api.listener.RewardAdLoadListener;
import com.cytenia.ads.api.listener.RewardVideoAdListener;
import com.cytenia.ads.core.AdConfig;

/**
 * Owns the rewarded ad: preloads one at init, and tells the caller of each show whether the
 * reward was earned.
 */
public class RewardManager {

    private static RewardManager instance;

    private RewardAd rewardAd;
    RewardVideoAdListener listener;
    RewardAdLoadListener readyListener;
    boolean rewarded;

    public static synchronized RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        rewardAd = new RewardAd(activity, AdConfig.getRewardAdUnitId(), new RewardListenerForwarder(this));
        rewardAd.load();
    }

    public void setLoadListener(RewardAdLoadListener listener) {
        this.readyListener = listener;
    }

    public void load(Activity activity, String scene, RewardVideoAdListener listener) {
        this.listener = listener;
        // The flag is cleared for each show so that an earlier show's reward does not carry into
        // this show's close.
        rewarded = false;
        rewardAd.show(activity, scene);
    }

    public boolean isReady() {
        // The null check lets isReady answer false before init has run.
        return rewardAd != null && rewardAd.isReady();
    }
}
