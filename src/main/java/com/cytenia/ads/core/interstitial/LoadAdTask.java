/*
 * Requests one interstitial for the loader on the thread that runs it, which loadAd makes the main
 * thread. The result arrives through the loader's load callback.
 */
package com.cytenia.ads.core.interstitial;

import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cytenia.ads.analytics.AdEventTracker;

class LoadAdTask implements Runnable {

    final InterstitialAdLoader loader;

    LoadAdTask(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // With no activity or ad unit id, no request is made and no callback fires, so a waiting
        // show stays pending.
        if (loader.activity == null || TextUtils.isEmpty(loader.adUnitId)) return;
        AdEventTracker.trackEvent("ads_interstitial_request");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(loader.activity, loader.adUnitId, adRequest, loader.loadCallback);
    }
}
