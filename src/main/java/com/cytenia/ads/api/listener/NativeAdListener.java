/*
 * Callbacks for a native ad: shown, failed with a code, or hidden.
 */
package com.cytenia.ads.api.listener;

public interface NativeAdListener {

    void onAdShow();

    void onAdError(int code, String message);

    void onAdHide();
}
