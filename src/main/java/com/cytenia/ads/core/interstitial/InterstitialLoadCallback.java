package com.cytenia.ads.core.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Stores a loaded interstitial on the loader and shows it when a show call is waiting for it.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final InterstitialAdLoader loader;

    InterstitialLoadCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onAdLoaded");
        loader.ad = ad;
        // Callbacks are attached before any show, so revenue and dismiss events are never missed.
        loader.ad.setOnPaidEventListener(loader.paidEventListener);
        loader.ad.setFullScreenContentCallback(loader.fullScreenCallback);
        AdEventTracker.trackEvent("ads_interstitial_loaded");
        if (loader.listener != null) {
            loader.listener.notifyLoaded();
        }
        // Only set to false by show when no ad was cached, so the ad appears as soon as it
        // arrives.
        if (!loader.idle) {
            loader.showAd();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        LogUtils.e(InterstitialAdLoader.TAG, "interstitial ad onAdFailedToLoad " + loadAdError.toString());
        if (loader.listener != null) {
            loader.listener.notifyLoadError(-1, "");
        }
        // Nothing retries here; the next load comes from show, isReady or a dismiss. A show that
        // waited was told of the failure, so the next load is cached rather than shown.
        loader.ad = null;
        loader.idle = true;
        AdEventTracker.trackEvent("ads_interstitial_loadFailed");
    }
}
