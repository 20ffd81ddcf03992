package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' init listener: told once initialization has finished.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
