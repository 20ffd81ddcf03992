/*
 * Turns ad events into custom analytics events: each method builds a Bundle of string parameters
 * such as placement, adapter, ad type and unit, and hands it with an event name to the
 * CyteNiaAnalytics singleton. Revenue always goes out under the fixed name ads_revenue.
 */
package com.cytenia.ads.analytics;

import android.os.Bundle;

import com.cytenia.base.analytics.api.CyteNiaAnalytics;

/**
 * Sends ad events and ad revenue to the analytics.
 */
public class AdEventTracker {

    public static void trackEvent(String eventName) {
        CyteNiaAnalytics.getInstance().logCustomEvent(eventName);
    }

    public static void trackEvent(String eventName, String placement) {
        Bundle params = new Bundle();
        params.putString("placement", placement);
        CyteNiaAnalytics.getInstance().logCustomEvent(eventName, params);
    }

    public static void trackImpression(String eventName, String placement, String adapter) {
        Bundle params = new Bundle();
        params.putString("placement", placement);
        params.putString("adapter", adapter);
        CyteNiaAnalytics.getInstance().logCustomEvent(eventName, params);
    }

    /**
     * The revenue goes out in currency units: 1500 micros gives 0.0015.
     */
    public static void trackRevenue(String adType, String adUnitId, String adapter, long valueMicros) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putString("ad_unit", adUnitId);
        params.putString("adapter", adapter);
        // Dividing by a double literal keeps the fraction; dividing by a long would truncate 1500
        // micros to 0.
        params.putDouble("value", valueMicros / 1000000d);
        CyteNiaAnalytics.getInstance().logCustomEvent("ads_revenue", params);
    }
}
