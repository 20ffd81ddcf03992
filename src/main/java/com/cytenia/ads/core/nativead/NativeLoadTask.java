/*
 * Issues one native ad request through the loader's ad loader and tracks the request in analytics.
 */
package com.cytenia.ads.core.nativead;

import com.google.android.gms.ads.AdRequest;
import com.cytenia.ads.analytics.AdEventTracker;

class NativeLoadTask implements Runnable {

    final NativeAdLoader loader;


    NativeLoadTask(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AdEventTracker.trackEvent("ads_native_request");
        loader.adLoader.loadAd(new AdRequest.Builder().build());
    }
}
