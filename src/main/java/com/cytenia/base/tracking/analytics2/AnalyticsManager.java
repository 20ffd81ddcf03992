package com.cytenia.base.tracking.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytenia.base.ZeusOSSDK;

/**
 * Process-wide wrapper around Firebase Analytics.
 */
public class AnalyticsManager {

    private static final Object lock = new Object();
    private static AnalyticsManager instance;

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The context from the first call builds the instance. Contexts passed on later calls are
     * ignored.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnalyticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * In debug mode this call, logEvent and setUserProperty send nothing.
     */
    public void setDefaultParameters(Bundle params) {
        if (!ZeusOSSDK.getInstance().isDebugMode())
            firebaseAnalytics.setDefaultEventParameters(params);
    }

    /**
     * Forwarded even in debug mode, unlike the other calls.
     */
    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }

    public void logEvent(String name, Bundle params) {
        if (!ZeusOSSDK.getInstance().isDebugMode())
            firebaseAnalytics.logEvent(name, params);
    }

    public void setUserProperty(String name, String value) {
        if (!ZeusOSSDK.getInstance().isDebugMode())
            firebaseAnalytics.setUserProperty(name, value);
    }

}
