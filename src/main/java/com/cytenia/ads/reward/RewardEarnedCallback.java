/*
 * Relays the reward event. The RewardListener hears onVideoPlayFinish, which
 * RewardListenerForwarder turns into the rewarded flag, and the completion is tracked with the
 * scene and the adapter name.
 */
package com.cytenia.ads.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.common.utils.LogUtils;

class RewardEarnedCallback implements OnUserEarnedRewardListener {


    final RewardAd rewardAd;


    RewardEarnedCallback(RewardAd rewardAd) {

        this.rewardAd = rewardAd;
    }


    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {

        LogUtils.d(RewardAd.tag, "reward video ad onUserEarnedReward");

        if (rewardAd.listener != null) {

            rewardAd.listener.onVideoPlayFinish();
        }

        // Tracking takes the simple class name of the mediation adapter that served this ad.
        String adapter = MediationUtils.getAdapterSimpleName(rewardAd.rewardedAd.getResponseInfo().getMediationAdapterClassName());

        AdEventTracker.trackImpression("ads_RV_complete", rewardAd.scene, adapter);
    }
}
