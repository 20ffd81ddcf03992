/*
 * Front door for all ad formats. init() reads the ad config, starts the consent flow, builds the
 * banner, interstitial, native and reward managers, and then initializes the ad SDK. Each load or
 * show method first checks network availability and reports error code -1 to the listener when
 * offline. Otherwise it delegates to the matching manager. Before init() those managers are null,
 * so the calls do nothing. The device hash id and reward load listener are read during init(), so
 * their setters must be called first to have any effect.
 */
package com.cytenia.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytenia.ads.api.listener.BannerAdListener;
import com.cytenia.ads.api.listener.InitListener;
import com.cytenia.ads.api.listener.InterstitialAdListener;
import com.cytenia.ads.api.listener.NativeAdListener;
import com.cytenia.ads.api.listener.RewardAdLoadListener;
import com.cytenia.ads.api.listener.RewardVideoAdListener;
import com.cytenia.ads.banner.BannerAdManager;
import com.cytenia.ads.consent.ConsentManager;
import com.cytenia.ads.core.interstitial.InterstitialAdManager;
import com.cytenia.ads.core.nativead.NativeAdManager;
import com.cytenia.ads.admob.AdmobSdk;
import com.cytenia.ads.reward.RewardManager;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.base.common.utils.NetworkUtils;

/**
 * 广告管理功能实现类
 */

public class AdManager {

    private static final String tag = AdManager.class.getName();

    private BannerAdManager bannerManager;
    private RewardManager rewardVideoManager;
    private InterstitialAdManager interstitialManager;
    private NativeAdManager nativeManager;
    private RewardAdLoadListener rewardLoadListener;
    private String deviceHashId;

    /**
     * Hands the position and size to NativeAdManager.showAt; placement and listener pass through
     * unchanged.
     */
    public void loadNativeAd(final Activity activity, int adW, int adH, int x, int y, final String placement, final NativeAdListener listener) {
        if (!NetworkUtils.isNetworkAvailable(activity)){
            if (null != listener)
                listener.onAdError(-1,"network is unavailable");
            LogUtils.e(tag ,"[load reward video ad failed] network is unavailable.");
            return;
        }

        if (null != nativeManager) {
            nativeManager.showAt(activity, x, y, adW, adH, placement, listener);
        }
    }

    /**
     * Only the offline check happens here. The banner manager then applies its own checks for an
     * active banner and a missing ad unit id.
     */
    public void loadBanner(final Activity activity,int position, final BannerAdListener listener){
        if (!NetworkUtils.isNetworkAvailable(activity)){
            if (null != listener)
                listener.onAdError(-1,"network is unavailable");
            LogUtils.e(tag ,"[load banner ad failed] network is unavailable.");
            return;
        }
        if (null != bannerManager) {
            bannerManager.loadBanner(activity,position,listener);
        }
    }

    /**
     * Like loadNativeAd, but shows into the caller's ViewGroup instead of at coordinates.
     */
    public void showNativeAd(final Activity activity, final ViewGroup vg, final String placement, final NativeAdListener listener) {
        if (!NetworkUtils.isNetworkAvailable(activity)){
            if (null != listener)
                listener.onAdError(-1,"network is unavailable");
            LogUtils.e(tag ,"[load reward video ad failed] network is unavailable.");
            return;
        }

        if (null != nativeManager) {
            nativeManager.show(activity, vg, placement, listener);
        }
    }

    public void init(Activity activity,InitListener listener) {
        AdConfig.initConfig();

        // Consent is requested before the managers and the SDK start. Its result arrives
        // asynchronously, and nothing here waits for it.
        ConsentManager gdpr = new ConsentManager();
        gdpr.setDeviceHashId(this.deviceHashId);
        gdpr.init(activity);

        // The banner manager is the only one created without an activity; it takes one on each
        // loadBanner call.
        bannerManager = new BannerAdManager();

        interstitialManager = new InterstitialAdManager();
        interstitialManager.init(activity);

        nativeManager = new NativeAdManager();
        nativeManager.prepare(activity);

        // The reward manager gets whatever listener setRewardAdLoadListener stored before this
        // call; a later setter call is not passed on.
        rewardVideoManager = RewardManager.getInstance();
        rewardVideoManager.setLoadListener(rewardLoadListener);

        // The same device hash id marks the test device for both consent and ad serving.
        AdmobSdk.setTestDeviceId(this.deviceHashId);
        AdmobSdk.initialize(activity,listener);
    }

    public void loadInterstitialAd(final Activity activity, final String placement, final InterstitialAdListener listener) {
        if (!NetworkUtils.isNetworkAvailable(activity)){
            if (null != listener)
                listener.onAdError(-1,"network is unavailable");
            LogUtils.e(tag ,"[load interstitial ad failed] network is unavailable.");
            return;
        }

        if (null != interstitialManager) {
            interstitialManager.load(activity, placement, listener);
        }
    }

    public void loadRewardVideoAd(final Activity activity, final String placement, final RewardVideoAdListener listener) {
        if (!NetworkUtils.isNetworkAvailable(activity)){
            if (null != listener)
                listener.onAdError(-1,"network is unavailable");
            LogUtils.e(tag ,"[load reward video ad failed] network is unavailable.");
            return;
        }
        if (null != rewardVideoManager) {
            rewardVideoManager.load(activity, placement, listener);
        }
    }

    public void setRewardAdLoadListener(RewardAdLoadListener listener) {
        this.rewardLoadListener = listener;
    }

    public void setDeviceHashId(String deviceId) {
        this.deviceHashId = deviceId;
    }

    /**
     * These readiness queries return false before init() instead of failing, since each one guards
     * against a null manager.
     */
    public boolean isInterstitialReady() {
        return (null != interstitialManager && interstitialManager.isReady());
    }

    public boolean isNativeReady() {
        return (null != nativeManager && nativeManager.hasNativeAd());
    }

    public boolean isRewardVideoReady() {
        return (null != rewardVideoManager && rewardVideoManager.isReady());
    }

    /**
     * hideBanner and destroyNative likewise do nothing before init().
     */
    public void hideBanner() {
        if (null != bannerManager) {
            bannerManager.hideBanner();
        }
    }

    public void destroyNative() {
        if (null != nativeManager) {
            nativeManager.release();
        }
    }
}
