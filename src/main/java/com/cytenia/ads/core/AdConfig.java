/*
 * Holds the four ad unit ids in static fields, which initConfig fills from the JSON string that
 * ZeusOSSDK returns as its IAA params. The getters only read these fields, so they return null
 * until initConfig has run with a non-empty string.
 */
package com.cytenia.ads.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Ad unit ids from the iaaConfig section of the SDK params.
 */
public class AdConfig {

    private static final String TAG = AdConfig.class.getName();

    private static String bannerAdUnitId;
    private static String interstitialAdUnitId;
    private static String rewardAdUnitId;
    private static String nativeAdUnitId;

    public static void initConfig() {
        String params = ZeusOSSDK.getInstance().getIAAParams();
        LogUtils.d(TAG, "iaaConfig = " + params);
        // On a null or empty string the ids keep their earlier values (null on a first run), so
        // the ad managers are later handed null unit ids.
        if (TextUtils.isEmpty(params)) {
            LogUtils.e(TAG, "[init ad config failed] iaaConfig is null");
            return;
        }
        JSONObject json = JSON.parseObject(params);
        // A key missing from the JSON leaves that id null.
        bannerAdUnitId = json.getString("bannerAdUnitId");
        interstitialAdUnitId = json.getString("interstitialAdUnitId");
        rewardAdUnitId = json.getString("rewardAdUnitId");
        nativeAdUnitId = json.getString("nativeAdUnitId");
    }

    public static String getBannerAdUnitId() {
        return bannerAdUnitId;
    }

    public static String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public static String getRewardAdUnitId() {
        return rewardAdUnitId;
    }

    public static String getNativeAdUnitId() {
        return nativeAdUnitId;
    }
}
