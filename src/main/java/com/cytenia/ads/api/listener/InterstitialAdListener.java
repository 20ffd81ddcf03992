/*
 * Callbacks for one interstitial show: shown, failed with a code, or closed.
 */
package com.cytenia.ads.api.listener;

public interface InterstitialAdListener {

    void onAdShow();

    void onAdError(int code, String message);

    void onAdClose();
}
