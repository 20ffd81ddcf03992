package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Analytics: each call is logged with its name and parameters, and kept, so
 * that a run or a test shows what was sent.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        record("logEvent " + name + " " + text(params));
    }

    public void setDefaultEventParameters(Bundle params) {
        record("setDefaultEventParameters " + text(params));
    }

    public void setUserId(String id) {
        record("setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        record("setUserProperty " + name + "=" + value);
    }

    /** The calls made so far, e.g. "logEvent level_win {level_useTime=3}". */
    public static List<String> sentCalls() {
        return sent;
    }

    private static void record(String call) {
        Log.i(TAG, call);
        sent.add(call);
    }

    private static String text(Bundle bundle) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map.toString();
    }
}
