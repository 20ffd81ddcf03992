package com.cytenia.ads.banner;

/**
 * Banner events from the loader to the manager.
 */
public interface BannerCallback {

    void onAdShow();

    void onAdError(int code, String message);

    void onAdHide();
}
