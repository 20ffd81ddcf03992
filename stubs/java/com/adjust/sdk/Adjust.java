package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Adjust 4.x SDK, which no registry serves here. onCreate keeps the config; the
 * adid and the advertising id are made once and kept; tracked events are logged and kept; the
 * attribution stays null until a test hands one over with setAttribution, which also tells the
 * config's listener.
 */
public class Adjust {

    private static final String TAG = "Adjust";
    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());
    private static AdjustConfig config;
    private static String adid;
    private static String googleAdId;
    private static AdjustAttribution attribution;

    public static String getSdkVersion() {
        return "android4.38.5-standin";
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate appToken=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static synchronized String getAdid() {
        if (config == null) {
            return null;
        }
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        return adid;
    }

    /** Answers with an advertising id that is made once and kept. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        synchronized (Adjust.class) {
            if (googleAdId == null) {
                googleAdId = UUID.randomUUID().toString();
            }
        }
        listener.onGoogleAdIdRead(googleAdId);
    }

    public static void trackEvent(AdjustEvent event) {
        String call = event.eventToken + " " + event.callbackParameters;
        Log.i(TAG, "trackEvent " + call);
        tracked.add(call);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** A test's own call: Adjust attributes the install, and the config's listener hears of it. */
    public static void setAttribution(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(newAttribution);
        }
    }

    /** The events tracked so far, each as "token {callback parameters}". */
    public static List<String> trackedEvents() {
        return tracked;
    }
}
