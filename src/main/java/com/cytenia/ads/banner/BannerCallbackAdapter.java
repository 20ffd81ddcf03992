/*
 * Bridges loader callbacks back to the BannerAdManager. Each event updates the manager's isShowing
 * flag, then goes to the app listener if one is set. An impression sets the flag; a hide or a load
 * error clears it.
 */
package com.cytenia.ads.banner;

class BannerCallbackAdapter implements BannerCallback {
    final BannerAdManager bannerAdManager;

    BannerCallbackAdapter(BannerAdManager bannerAdManager) {
        this.bannerAdManager = bannerAdManager;
    }

    @Override
    public void onAdHide() {
        bannerAdManager.isShowing = false;
        if (null != bannerAdManager.listener) bannerAdManager.listener.onAdHide();
    }

    @Override
    public void onAdError(int code, String message) {
        bannerAdManager.isShowing = false;
        if (null != bannerAdManager.listener) bannerAdManager.listener.onAdError(code,message);
    }

    @Override
    public void onAdShow() {
        bannerAdManager.isShowing = true;
        if (null != bannerAdManager.listener) bannerAdManager.listener.onAdShow();
    }
}
