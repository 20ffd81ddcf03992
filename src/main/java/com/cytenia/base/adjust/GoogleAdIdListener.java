/*
 * Receives the Google advertising id that Adjust reads and stores it on the tracker, where
 * getGoogleAdId returns it.
 */
package com.cytenia.base.adjust;

import com.adjust.sdk.OnDeviceIdsRead;
import com.cytenia.base.common.utils.LogUtils;

class GoogleAdIdListener implements OnDeviceIdsRead {

    final AdjustTracker tracker;

    GoogleAdIdListener(AdjustTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onGoogleAdIdRead(String googleAdId) {
        LogUtils.d(AdjustTracker.TAG, "[onGoogleAdIdRead] " + googleAdId);
        // Overwrites any earlier value, including with null.
        tracker.googleAdId = googleAdId;
    }
}
