package com.cytenia.ads.reward;

import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.cytenia.ads.analytics.AdEventTracker;

class RewardLoadRunnable implements Runnable {


    final RewardAd rewardAd;


    RewardLoadRunnable(RewardAd rewardAd) {

        this.rewardAd = rewardAd;
    }


    @Override
    public void run() {

        // Without an activity or ad unit id nothing is requested and loading is cleared, so a
        // later load() may try again.
        if (rewardAd.activity == null || TextUtils.isEmpty(rewardAd.adUnitId)) {

            rewardAd.loading = false;
            return;
        }

        AdEventTracker.trackEvent("ads_RV_request");

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set before the request so load() rejects overlapping requests until the load callback
        // clears it.
        rewardAd.loading = true;

        RewardedAd.load(rewardAd.activity, rewardAd.adUnitId, adRequest, rewardAd.loadCallback);
    }
}
