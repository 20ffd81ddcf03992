/*
 * Receives each loaded native ad. It caches the ad on the loader, attaches the revenue handler,
 * tracks the load and tells the loader's listener.
 */
package com.cytenia.ads.core.nativead;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.common.utils.LogUtils;

class NativeLoadedHandler implements NativeAd.OnNativeAdLoadedListener {

    final NativeAdLoader loader;

    NativeLoadedHandler(NativeAdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

        LogUtils.d(NativeAdLoader.TAG, "native ad onAdLoaded");
        loader.nativeAd = nativeAd;

        if (loader.nativeAd != null) {
            AdEventTracker.trackEvent("ads_native_loaded");

            loader.nativeAd.setOnPaidEventListener(loader.paidEventListener);

            if (loader.listener != null) {
                loader.listener.notifyLoaded();
            }

            // While the loader's nativeLoaded flag is false, each loaded ad calls scheduleLoad.
            // Any ad that load yields overwrites loader.nativeAd above.
            if (!loader.nativeLoaded) {
                loader.scheduleLoad();
            }
        }
    }
}
