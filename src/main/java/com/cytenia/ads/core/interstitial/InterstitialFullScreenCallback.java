/*
 * Reacts to the full-screen lifecycle of a loaded interstitial for its loader. Closes, failed
 * shows and impressions are forwarded to the loader's listener. After a close or a failed show,
 * the callback clears the cached ad, marks the loader idle and starts a fresh load, so the next ad
 * is cached and not shown at once. Impressions are also tracked with the placement and the
 * mediation adapter.
 */
package com.cytenia.ads.core.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.mediation.MediationUtils;
import com.cytenia.base.common.utils.LogUtils;

class InterstitialFullScreenCallback extends FullScreenContentCallback {

    final InterstitialAdLoader loader;

    InterstitialFullScreenCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onAdDismissedFullScreenContent ");
        if (loader.listener != null) {
            loader.listener.notifyClosed();
        }
        loader.ad = null;

        // Idle must be set before loading, because onAdLoaded shows the new ad at once whenever
        // idle is false. Leaving it false would pop a second ad right after the first one closed.
        loader.idle = true;
        loader.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onAdFailedToShowFullScreenContent " + error.toString());
        if (loader.listener != null) {
            loader.listener.notifyError(error.getCode(), error.getMessage());
        }
        // The ad that failed is dropped and the next one cached, as after a dismiss.
        loader.ad = null;
        loader.idle = true;
        loader.loadAd();
    }

    @Override
    public void onAdImpression() {
        // Reads loader.ad, so the adapter reported is the one that served the ad still cached when
        // the impression fires.
        String adapter = MediationUtils.getAdapterSimpleName(loader.ad.getResponseInfo().getMediationAdapterClassName());
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onAdImpression :" + adapter);
        if (loader.listener != null) {
            loader.listener.notifyShown();
        }
        AdEventTracker.trackImpression("ads_interstitial_show", loader.placement, adapter);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogUtils.d(InterstitialAdLoader.TAG, "interstitial ad onAdShowedFullScreenContent ");
    }
}
