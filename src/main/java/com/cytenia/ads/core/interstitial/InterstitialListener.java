/*
 * Callbacks through which the interstitial loader reports shows, show errors, closes, loads and
 * load failures.
 */
package com.cytenia.ads.core.interstitial;

public interface InterstitialListener {
    void notifyShown();

    void notifyError(int errorCode, String errorDesc);

    void notifyClosed();

    void notifyLoaded();

    void notifyLoadError(int errorCode, String errorDesc);
}
