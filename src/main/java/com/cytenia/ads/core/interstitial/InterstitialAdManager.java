/*
 * Creates the interstitial loader at init, which also starts its first load, and routes each show
 * request to that loader. The caller's listener is stored in a package field so the
 * InterstitialListenerAdapter built around this manager can reach it.
 */
package com.cytenia.ads.core.interstitial;

import android.app.Activity;

import com.cytenia.ads.api.listener.InterstitialAdListener;
import com.cytenia.ads.core.AdConfig;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Owns the interstitial loader: preloads one ad at init and shows it for each caller.
 */
public class InterstitialAdManager {

    private static final String TAG = InterstitialAdManager.class.getName();

    private InterstitialAdLoader loader;
    boolean showing;
    InterstitialAdListener listener;

    public void init(Activity activity) {
        loader = new InterstitialAdLoader(activity, AdConfig.getInterstitialAdUnitId(), new InterstitialListenerAdapter(this));
        loader.loadAd();
    }

    public void load(Activity activity, String placement, InterstitialAdListener listener) {
        // The showing flag is set and cleared outside this method; while it is set, a second
        // caller gets error 2002 and the first caller's listener is kept.
        if (showing) {
            LogUtils.e(TAG, "interstitial ad is showing");
            if (null != listener) listener.onAdError(2002, "interstitial ad is showing");
            return;
        }
        this.listener = listener;
        loader.show(activity, placement);
    }

    public boolean isReady() {
        return loader.isReady();
    }
}
