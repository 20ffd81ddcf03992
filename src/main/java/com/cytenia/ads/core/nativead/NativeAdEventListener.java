/*
 * Listens to ad events of the native loader. A load failure clears the loader's cached ad and
 * reports the error to the loader's listener; while the loader's nativeLoaded flag is false, it is
 * also reported as a load error. An impression marks the loader as impressed and notifies the
 * listener. Failures are tracked in analytics.
 */
package com.cytenia.ads.core.nativead;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.base.common.utils.LogUtils;

class NativeAdEventListener extends AdListener {

    final NativeAdLoader loader;

    NativeAdEventListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        LogUtils.d(NativeAdLoader.TAG, "native ad onAdFailedToLoad");
        AdEventTracker.trackEvent("ads_native_loadFailed");
        loader.nativeAd = null;
        if (loader.listener != null) {
            loader.listener.notifyError(loadAdError.getCode(), loadAdError.getMessage());
            // The same failure reaches the listener twice when this flag is false: first as an
            // error, then as a load error.
            if (!loader.nativeLoaded) {
                loader.listener.notifyLoadError(loadAdError.getCode(), loadAdError.getMessage());
            }
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        LogUtils.d(NativeAdLoader.TAG, "native ad onAdImpression");
        loader.impressed = true;
        if (loader.listener != null) {
            loader.listener.notifyShown();
        }
    }
}
