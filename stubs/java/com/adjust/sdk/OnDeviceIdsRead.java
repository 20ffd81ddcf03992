package com.adjust.sdk;

/** Stand-in for Adjust 4.x's callback that hands over the Google advertising id. */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
