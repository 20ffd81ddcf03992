/*
 * Adapts Adjust's attribution-change notification to AttributionCallback. A non-null attribution
 * is copied field by field into a new AttributionInfo and handed to the callback. A null
 * attribution is only logged and never reaches the callback.
 */
package com.cytenia.base.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.cytenia.base.attribution.AttributionInfo;
import com.cytenia.base.common.utils.LogUtils;

class AttributionListener implements OnAttributionChangedListener {

    final AdjustTracker tracker;
    final AttributionCallback callback;

    AttributionListener(AdjustTracker tracker, AttributionCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        LogUtils.d(AdjustTracker.TAG,"[Adjust onAttributionChanged] " + adjustAttribution);
        if(adjustAttribution != null) {
            LogUtils.d(AdjustTracker.TAG, "[Adjust attribution info] " + adjustAttribution.toString());
            AttributionInfo info = new AttributionInfo();
            info.setNetwork(adjustAttribution.network);
            info.setCampaign(adjustAttribution.campaign);
            info.setAdgroup(adjustAttribution.adgroup);
            info.setCreative(adjustAttribution.creative);
            // The callback is whatever was passed to AdjustTracker.initialize, so it may be null
            // and is checked here.
            if(callback != null) {
                callback.onAttribution(info);
            }
        }
    }
}
