/*
 * Receives the banner AdView's lifecycle events and turns them into actions on the shared
 * BannerAdLoader. A close hides the container. A load failure or an impression is forwarded to the
 * loader's current callback. A successful load puts the AdView into the loader's container. The
 * listener reads the loader's package-private fields directly, so it sees whatever container and
 * callback the most recent load() set.
 */
package com.cytenia.ads.banner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.cytenia.base.common.utils.LogUtils;

class BannerAdListenerImpl extends AdListener {
    final BannerAdLoader loader;

    BannerAdListenerImpl(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        LogUtils.d(BannerAdLoader.tag, "[banner ad onAdClicked]");
    }

    @Override
    public void onAdClosed() {
        LogUtils.d(BannerAdLoader.tag, "[banner ad onAdClosed]");
        // hide() clears the container and, when one was set, reports onAdHide, which resets the
        // manager's showing flag.
        loader.hide();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        LogUtils.e(BannerAdLoader.tag, "[banner ad onAdFailedToLoad]" + adError.toString());
        // Only the code and message reach the callback; the rest of the LoadAdError goes only to
        // the log.
        if (null != loader.callback) loader.callback.onAdError(adError.getCode(),adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        LogUtils.d(BannerAdLoader.tag, "[banner ad onAdImpression]");
        if (null != loader.callback) loader.callback.onAdShow();
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(BannerAdLoader.tag, "[banner ad onAdLoaded]");
        loader.adView.getResponseInfo();
        // The view is attached only after a load succeeds, and it replaces whatever the container
        // held, leaving any earlier container first. If hide() ran before the load finished,
        // container is null and nothing is attached.
        if (null != loader.container && null != loader.adView) {
            if (loader.adView.getParent() instanceof ViewGroup) ((ViewGroup) loader.adView.getParent()).removeView(loader.adView);
            loader.container.removeAllViews();
            loader.container.addView(loader.adView);
        }
    }

    @Override
    public void onAdOpened() {
        LogUtils.d(BannerAdLoader.tag, "[banner ad onAdOpened]");
    }
}
