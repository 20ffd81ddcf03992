/*
 * Bridges loader callbacks to the manager. Show, show error and close update the manager's showing
 * flag and go to the manager's public listener if one is set. Load success and load failure are
 * ignored.
 */
package com.cytenia.ads.core.interstitial;

class InterstitialListenerAdapter implements InterstitialListener {

    final InterstitialAdManager manager;

    InterstitialListenerAdapter(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void notifyShown() {
        // notifyError and notifyClosed clear this again, so it is true only between an impression
        // and the end of that show.
        manager.showing = true;
        if (manager.listener != null) {
            manager.listener.onAdShow();
        }
    }

    @Override
    public void notifyError(int errorCode, String errorDesc) {
        manager.showing = false;
        if (manager.listener != null) {
            manager.listener.onAdError(errorCode, errorDesc);
        }
    }

    @Override
    public void notifyClosed() {
        manager.showing = false;
        if (manager.listener != null) {
            manager.listener.onAdClose();
        }
    }

    @Override
    public void notifyLoaded() {

    }

    @Override
    public void notifyLoadError(int errorCode, String errorDesc) {

    }
}
