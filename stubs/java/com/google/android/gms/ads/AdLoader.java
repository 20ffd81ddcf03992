package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for Google Mobile Ads' native ad loader: a load completes on the main thread with one
 * native ad, or with the error, and is loading until then.
 */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private boolean loading;

    AdLoader(NativeAd.OnNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            LoadAdError error = MobileAds.takeLoadError();
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            } else {
                loadedListener.onNativeAdLoaded(new NativeAd(adListener));
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        /**
         * This stub ignores the context and ad unit id, unlike the SDK, where the ad unit id picks
         * the ad slot that loadAd requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener, adListener);
        }
    }
}
