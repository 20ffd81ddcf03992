/*
 * Starts Mobile Ads with AdmobInitCallback and keeps the device id that the callback reads when
 * initialization completes, so setTestDeviceId must be called before then for the id to take
 * effect.
 */
package com.cytenia.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.cytenia.ads.api.listener.InitListener;

import java.lang.ref.WeakReference;

public class AdmobSdk {


    static final String tag = AdmobSdk.class.getName();


    static String testDeviceId;

    private static WeakReference<Activity> activity;


    public static void initialize(final Activity activity, InitListener listener) {

        AdmobSdk.activity = new WeakReference<>(activity);

        MobileAds.initialize(activity, new AdmobInitCallback(listener, activity));
    }

    public static void setTestDeviceId(String deviceId) {

        testDeviceId = deviceId;
    }
}
