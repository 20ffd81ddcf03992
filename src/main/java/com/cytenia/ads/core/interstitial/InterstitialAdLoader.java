package com.cytenia.ads.core.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cytenia.base.ZeusOSSDK;

/**
 * Holds at most one loaded interstitial and loads the next after each dismiss.
 */
public class InterstitialAdLoader {

    static final String TAG = InterstitialAdLoader.class.getName();

    InterstitialAd ad;
    InterstitialListener listener;

    String adUnitId;
    Activity activity;

    // While false, a freshly loaded ad is shown right away.
    boolean idle = true;

    /**
     * Field initializers run before the constructor, but these callbacks read the loader's fields
     * only when they fire.
     */
    InterstitialAdLoadCallback loadCallback = new InterstitialLoadCallback(this);
    OnPaidEventListener paidEventListener = new InterstitialPaidEventHandler(this);
    FullScreenContentCallback fullScreenCallback = new InterstitialFullScreenCallback(this);

    String placement;

    public InterstitialAdLoader(Activity activity, String adUnitId, InterstitialListener listener) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    final void loadAd() {
        // Loads always start on the main thread.
        ZeusOSSDK.getInstance().runOnMainThread(new LoadAdTask(this));
    }

    /**
     * Requires a loaded ad; callers check ad first.
     */
    final void showAd() {
        ad.show(activity);
    }

    public void show(Activity activity, String placement) {
        // Stored before showing so the impression is tracked under this placement.
        this.activity = activity;
        this.placement = placement;
        if (ad != null) {
            showAd();
        } else {
            // No ad yet: mark the load to show as soon as it completes.
            idle = false;
            loadAd();
        }
    }

    /**
     * Has a side effect: without an ad, and with no show waiting for a load, every call starts
     * another load, which is cached rather than shown.
     */
    public boolean isReady() {
        if (ad != null) return true;
        if (idle) loadAd();
        return false;
    }
}
