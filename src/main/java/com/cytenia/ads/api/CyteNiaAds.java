/*
 * Exposes the ads SDK to the game as a lazily created singleton that forwards each call to its own
 * AdManager. The setters return the instance so they can be chained. init reads the stored
 * InitListener, so the listener only takes effect if it is set before init. The show and has
 * methods map to AdManager's load, ready and destroy calls, while the two rewarded-button methods
 * only record analytics events through AdEventTracker.
 */
package com.cytenia.ads.api;

import android.app.Activity;

import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.api.listener.BannerAdListener;
import com.cytenia.ads.api.listener.InitListener;
import com.cytenia.ads.api.listener.InterstitialAdListener;
import com.cytenia.ads.api.listener.NativeAdListener;
import com.cytenia.ads.api.listener.RewardAdLoadListener;
import com.cytenia.ads.api.listener.RewardVideoAdListener;
import com.cytenia.ads.core.AdManager;
import com.cytenia.base.common.utils.LogUtils;

/**
 * The ads SDK's entry point for the game; every call goes to one AdManager. Set the listeners and
 * the test device before init.
 */
public class CyteNiaAds {

    private final static String TAG = CyteNiaAds.class.getName();

    private static CyteNiaAds sInstance;

    private final AdManager adManager = new AdManager();

    /**
     * The listener is stored here rather than passed on at once; only init reads it, so a listener
     * set after init is never used.
     */
    private InitListener initListener;

    private CyteNiaAds() {

    }

    /**
     * The method is synchronized so two threads asking at the same moment cannot create two
     * instances, each with its own AdManager.
     */
    public static synchronized CyteNiaAds getInstance() {
        if (sInstance == null) {
            sInstance = new CyteNiaAds();
        }
        return sInstance;
    }

    public CyteNiaAds setInitListener(InitListener listener) {
        this.initListener = listener;
        return this;
    }

    public CyteNiaAds setRewardAdLoadListener(RewardAdLoadListener listener) {
        adManager.setRewardAdLoadListener(listener);
        return this;
    }

    public CyteNiaAds setTestDeviceHashId(String deviceHashId) {
        adManager.setDeviceHashId(deviceHashId);
        return this;
    }

    public void init(Activity activity) {
        LogUtils.d(TAG, "[init]");
        adManager.init(activity, initListener);
    }

    public int getSdkVersionCode() {
        return 101;
    }

    public String getSdkVersionName() {
        return "v1.0.1";
    }

    public void showBannerAd(Activity activity, int gravity, BannerAdListener listener) {
        // Show requests go to AdManager's load methods; whether an ad is fetched or a cached one
        // is used is decided there.
        adManager.loadBanner(activity, gravity, listener);
    }

    public void hideBanner() {
        adManager.hideBanner();
    }

    public boolean hasInterstitialAd() {
        return adManager.isInterstitialReady();
    }

    public void showInterstitialAd(Activity activity, String placement, InterstitialAdListener listener) {
        adManager.loadInterstitialAd(activity, placement, listener);
    }

    public void showRewardVideoAd(Activity activity, String placement, RewardVideoAdListener listener) {
        adManager.loadRewardVideoAd(activity, placement, listener);
    }

    public boolean hasNativeAd() {
        return adManager.isNativeReady();
    }

    public void showNativeAd(Activity activity, int x, int y, int width, int height, String placement, NativeAdListener listener) {
        adManager.loadNativeAd(activity, width, height, x, y, placement, listener);
    }

    public void hideNativeAd() {
        adManager.destroyNative();
    }

    public void onRVButtonShow(String placement) {
        // Records that the rewarded button was shown for this placement; no ad is loaded or shown
        // here.
        AdEventTracker.trackEvent("ads_RV_button_show", placement);
    }

    public void onRVButtonClick(String placement) {
        AdEventTracker.trackEvent("ads_RV_button_click", placement);
    }
}
