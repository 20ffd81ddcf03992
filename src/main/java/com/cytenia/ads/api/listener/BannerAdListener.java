/*
 * Callbacks for the game's banner: shown, failed with a code, or hidden.
 */
package com.cytenia.ads.api.listener;

public interface BannerAdListener {

    void onAdShow();

    void onAdError(int code, String message);

    void onAdHide();
}
