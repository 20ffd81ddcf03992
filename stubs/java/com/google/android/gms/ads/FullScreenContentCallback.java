package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' full-screen callback: every event does nothing unless
 * overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
