/*
 * Receives the result of RewardLoadRunnable's request and clears the loading flag in both
 * outcomes. A loaded ad is stored, wired to the shared paid-event and full-screen callbacks, and
 * announced as ready. It is also shown at once if silentLoad is false.
 */
package com.cytenia.ads.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.common.utils.LogUtils;

class RewardLoadCallback extends RewardedAdLoadCallback {


    final RewardAd rewardAd;


    RewardLoadCallback(RewardAd rewardAd) {

        this.rewardAd = rewardAd;
    }


    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {

        LogUtils.d(RewardAd.tag, "reward ad onAdLoaded");

        rewardAd.loading = false;
        rewardAd.rewardedAd = ad;

        // These callbacks belong to the ad object, so each newly loaded ad needs them attached
        // again.
        rewardAd.rewardedAd.setOnPaidEventListener(rewardAd.paidEventCallback);
        rewardAd.rewardedAd.setFullScreenContentCallback(rewardAd.fullScreenCallback);

        if (rewardAd.listener != null) {

            rewardAd.listener.onRewardAdReady();
        }

        AdEventTracker.trackEvent("ads_RV_loaded");

        // Runs after rewardedAd is set, since show() uses it.
        if (!rewardAd.silentLoad) {

            rewardAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {

        LogUtils.e(RewardAd.tag, "reward ad onAdFailedToLoad " + error.toString());

        rewardAd.loading = false;
        // silentLoad is left as it is, and a waiting show is not retried here.
        rewardAd.rewardedAd = null;

        if (rewardAd.listener != null) {

            rewardAd.listener.onRewardAdLoadFailed(error.getCode(), error.getMessage());
        }

        AdEventTracker.trackEvent("ads_RV_loadFailed");
    }
}
