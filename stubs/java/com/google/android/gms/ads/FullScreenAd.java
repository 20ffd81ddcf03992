package com.google.android.gms.ads;

/**
 * Stand-in's own base of the full-screen ads (interstitial, rewarded): a shown ad reports showed,
 * impression and its paid event, then, as it ends, what the ad type adds and dismissed; a show
 * that a test fails reports only that failure.
 */
public abstract class FullScreenAd {

    private final ResponseInfo responseInfo = MobileAds.responseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void play(Runnable atEnd) {
        AdError showError = MobileAds.takeShowError();
        if (showError != null) {
            MobileAds.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(showError);
            });
            return;
        }
        MobileAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidEventListener != null) paidEventListener.onPaidEvent(MobileAds.paidValue());
        });
        MobileAds.post(() -> {
            if (atEnd != null) atEnd.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
