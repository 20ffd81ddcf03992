package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads' entry point: init, and every load and show of the other ad
 * stand-ins, completes later on the main thread. A test's own call can fail the next load or
 * show, end the next rewarded view early or set the value each impression's paid event reports.
 */
public class MobileAds {

    static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private static RequestConfiguration requestConfiguration;
    private static int nextLoadError;
    private static int nextShowError;
    private static boolean endNextRewardEarly;
    private static long paidValueMicros = 1000;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus(
                Collections.singletonMap(ADAPTER, new AdapterStatus(AdapterStatus.State.READY, "Ready", 0)))));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Test control: the next load fails with this error code. */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /** Test control: the next show of an interstitial or rewarded ad fails with this error code. */
    public static void failNextShow(int code) {
        nextShowError = code;
    }

    /** Test control: the next rewarded view is closed before the reward is earned. */
    public static void endNextRewardEarly() {
        endNextRewardEarly = true;
    }

    /** Test control: the value in micros that each impression's paid event reports. */
    public static void setPaidValueMicros(long micros) {
        paidValueMicros = micros;
    }

    /** Runs the task later on the main thread, as the SDK's callbacks are. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The failure the next load gets (taking it), or null when it succeeds. */
    public static LoadAdError takeLoadError() {
        int code = nextLoadError;
        nextLoadError = 0;
        return code == 0 ? null : new LoadAdError(code, "No fill.", "com.google.android.gms.ads");
    }

    /** The failure the next show gets (taking it), or null when it shows. */
    public static AdError takeShowError() {
        int code = nextShowError;
        nextShowError = 0;
        return code == 0 ? null : new AdError(code, "The ad can't be shown.", "com.google.android.gms.ads");
    }

    /** Whether this rewarded view ends early (taking the request). */
    public static boolean takeEndEarly() {
        boolean early = endNextRewardEarly;
        endNextRewardEarly = false;
        return early;
    }

    public static AdValue paidValue() {
        return new AdValue(paidValueMicros);
    }

    public static ResponseInfo responseInfo() {
        return new ResponseInfo(ADAPTER);
    }
}
