/*
 * Tracks the full-screen life of a loaded ad through the showing flag on RewardAd: impression and
 * showed set it, while dismiss and failed show clear it. A dismissed ad is dropped and a silent
 * preload starts, so the next show can use an ad that is already loaded. Each impression is
 * reported to the listener, tracked, and added to the persisted rewarded-video count.
 */
package com.cytenia.ads.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

class RewardFullScreenCallback extends FullScreenContentCallback {


    final RewardAd rewardAd;


    RewardFullScreenCallback(RewardAd rewardAd) {

        this.rewardAd = rewardAd;
    }


    @Override
    public void onAdDismissedFullScreenContent() {

        LogUtils.d(RewardAd.tag, "reward video ad onAdDismissedFullScreenContent ");

        rewardAd.showing = false;

        if (rewardAd.listener != null) {

            rewardAd.listener.onAdClose();
        }

        // The shown ad is not kept; with silentLoad true, its replacement loads without appearing.
        rewardAd.rewardedAd = null;
        rewardAd.silentLoad = true;
        rewardAd.load();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

        LogUtils.d(RewardAd.tag, "reward video ad onAdFailedToShowFullScreenContent " + adError.toString());

        rewardAd.showing = false;

        if (rewardAd.listener != null) {

            rewardAd.listener.onAdError(adError.getCode(), adError.getMessage());
        }

        // The ad that failed is dropped and the next one preloaded silently, as after a dismiss.
        rewardAd.rewardedAd = null;
        rewardAd.silentLoad = true;
        rewardAd.load();
    }

    @Override
    public void onAdShowedFullScreenContent() {

        LogUtils.d(RewardAd.tag, "reward video ad onAdShowedFullScreenContent ");

        rewardAd.showing = true;
    }

    @Override
    public void onAdImpression() {

        // Set here as well as in onAdShowedFullScreenContent, so either callback alone blocks a
        // second show.
        rewardAd.showing = true;

        String adapter = MediationUtils.getAdapterSimpleName(rewardAd.rewardedAd.getResponseInfo().getMediationAdapterClassName());

        LogUtils.d(RewardAd.tag, "reward video ad onAdImpression :" + adapter);

        if (rewardAd.listener != null) {

            rewardAd.listener.onVideoPlayStart();
        }

        AdEventTracker.trackImpression("ads_RV_show", rewardAd.scene, adapter);

        // Adds one to the rv_count value in ZeusCache, which ZeusOSSDK.getRVCount reads back.
        ZeusOSSDK.getInstance().saveRVCount();
    }
}
