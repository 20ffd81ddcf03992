/*
 * Bridges game code to Firebase Remote Config, the CyteNia ads, billing and analytics SDKs, and
 * Google Play, through static methods that mostly hop onto the UI thread before calling an SDK.
 * onCreate stores the activity in a static field, starts an asynchronous remote config fetch,
 * initializes the platform, then sets up ads and billing; the static methods that use the activity
 * or the config object would throw NullPointerException if called before onCreate. Ad calls are
 * gated on a flag that the ad SDK's init callback sets. Only a fully watched reward video and a
 * completed purchase report back to Unity, each through UnitySendMessage with an empty payload.
 * The lifecycle overrides forward each Android callback to the platform SDK after calling super.
 */
package com.welsatec;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.cytenia.ads.api.CyteNiaAds;
import com.cytenia.ads.api.listener.BannerAdListener;
import com.cytenia.ads.api.listener.InitListener;
import com.cytenia.ads.api.listener.InterstitialAdListener;
import com.cytenia.ads.api.listener.NativeAdListener;
import com.cytenia.ads.api.listener.RewardAdLoadListener;
import com.cytenia.ads.api.listener.RewardVideoAdListener;
import com.cytenia.base.analytics.api.CyteNiaAnalytics;
import com.cytenia.base.api.CyteNiaPlatform;
import com.cytenia.googleiap.api.GooglePurchase;
import com.cytenia.googleiap.api.ProductDetails;
import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnPurchaseFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnStartSetupFinishedListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;

import java.util.List;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate and never cleared; runOnUiThread calls, ad shows and billing setup all go
     * through this reference.
     */
    private static MainActivity mActivity;
    private static String TAG = "MainActivity ";
    /**
     * Shared by all Get* readers; they read whatever values are active at call time, so before the
     * fetch activates they return previously activated values or the library's static defaults.
     */
    private static FirebaseRemoteConfig firebaseRemoteConfig;
    public static String mAppName="";
    /**
     * Registered as in-app products with the billing SDK in InitIapSDK; a new in-app product id
     * needs an entry here.
     */
    public static String[] inAppIds =new String[]{
            "NoAds"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, " GameActivity OnCreate");
        super.onCreate(savedInstanceState);
        // Must be assigned before InitAdsSDK and InitIapSDK, which pass mActivity to init and
        // build; moving this line below them would hand those SDKs null.
        mActivity = this;

        //init remote config
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Builder defaults are kept, so the library's standard minimum fetch interval applies.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The fetch is asynchronous and its result is only logged; Get* calls made before it
        // completes see the older values. Passing this scopes the listener to the activity.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
                Log.d(TAG, "Firebase remote config params updated: " + updated);
            } else {
                Log.d(TAG, "Firebase remote Config params fetch failed.");
            }
        });

        // The platform hears onCreate before its init call; every lifecycle override below
        // forwards its callback the same way.
        CyteNiaPlatform.Lifecycle.onCreate(this);
        CyteNiaPlatform.getInstance().init(getApplication(), false);
        InitAdsSDK();
        InitIapSDK();

        // SDK versions and the key hash are read only for logging; nothing below uses them.
        int versionCode = CyteNiaPlatform.getInstance().getZeusSdkVersionCode();
        String versionName = CyteNiaPlatform.getInstance().getZeusSdkVersionName();
        Log.d(TAG, " cytenia_base_versionCode " + versionCode);
        Log.d(TAG, " cytenia_base_versionName " + versionName);

        int adsSdkVersionCode = CyteNiaAds.getInstance().getSdkVersionCode();
        String adsSdkVersionName = CyteNiaAds.getInstance().getSdkVersionName();
        Log.d(TAG, " cytenia_ad_versionCode " + adsSdkVersionCode);
        Log.d(TAG, " cytenia_ad_versionName " + adsSdkVersionName);

        String keyHash = CyteNiaPlatform.getInstance().getKeyHash(this);
        Log.d(TAG, " facebookKeyHash: " + keyHash);
    }

    public static void GotoMarket() {
        // runOnUiThread runs the block at once when already on the UI thread, otherwise posts it;
        // callers are not blocked either way.
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " GotoMarket");
            CyteNiaPlatform.getInstance().launchGooglePlayMarket();
        });
    }

    public static String GetString(String key) {
        // A synchronous read of the active value; no network call happens here.
        String config = firebaseRemoteConfig.getString(key);
        Log.d(TAG, "GetString " + key + " " + config);
        return config;
    }

    public static int GetInt(String key) {
        // The long is narrowed to int by keeping its low 32 bits, so a config value of 4294967297
        // comes back as 1.
        int config = (int) firebaseRemoteConfig.getLong(key);
        Log.d(TAG, "GetInt " + key + " " + config);
        return config;
    }

    public static float GetFloat(String key) {
        // Narrowing to float drops precision: a stored 0.1 becomes the nearest float, about
        // 0.100000001.
        float config = (float) firebaseRemoteConfig.getDouble(key);
        Log.d(TAG, "GetFloat " + key + " " + config);
        return config;
    }

    public static boolean GetBool(String key) {
        boolean config = firebaseRemoteConfig.getBoolean(key);
        // Logs the key and value without a separator, e.g. "GetBoolsoundtrue".
        Log.d(TAG, "GetBool" + key + config);
        return config;
    }

    //广告
    private static boolean isAdInit;
    /**
     * Written from ad SDK callbacks and read by IsRewardVideoReady.
     */
    private static boolean isRewardAdReady;

    /**
     * Both flags are reset before init; isAdInit turns true only in onFinish, so after a failed
     * init every method that checks it returns without showing anything and the request is not
     * retried.
     */
    private static void InitAdsSDK() {
        isAdInit = false;
        isRewardAdReady = false;
        // Each listener is registered before init(mActivity) is called. The chain also sets a test
        // device id.
        CyteNiaAds.getInstance()
                .setInitListener(new InitListener() {
                    @Override
                    public void onFinish() {
                        isAdInit = true;
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d(TAG, " initAdsSDK onFailed: " + error);
                    }
                })
                .setRewardAdLoadListener(new RewardAdLoadListener() {
                    @Override
                    public void onRewardAdReady() {
                        isRewardAdReady = true;
                    }

                    @Override
                    public void onRewardAdLoadFailed(int code, String message) {
                        // IsRewardVideoReady returns this cached flag instead of asking the SDK,
                        // so it changes only through these two callbacks and a shown ad.
                        isRewardAdReady = false;
                    }
                })
                .setTestDeviceHashId("993F8E1308E3C6649835C8ED810D793C")
                .init(mActivity);
    }

    //显示banner
    public static void ShowBanner(String placementId, String bannerPos) {
        // Calls made before ad init finishes are dropped, not queued.
        if (!isAdInit) return;
        // The block is wrapped in try/catch so an SDK exception is printed instead of escaping on
        // the UI thread.
        mActivity.runOnUiThread(() -> {
            try {
                Log.d(TAG, " ShowBanner: " + placementId + " " + bannerPos);
                // Only the exact, case-sensitive "Top" selects the top edge; "top", any other
                // value and null all fall to the bottom, and equals never throws on null.
                // placementId is logged but not passed to the SDK.
                if ("Top".equals(bannerPos)) {
                    CyteNiaAds.getInstance().showBannerAd(mActivity, Gravity.TOP, new BannerAdListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdError(int code, String message) {

                        }

                        @Override
                        public void onAdHide() {

                        }
                    });
                } else {
                    CyteNiaAds.getInstance().showBannerAd(mActivity, Gravity.BOTTOM, new BannerAdListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdError(int code, String message) {

                        }

                        @Override
                        public void onAdHide() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //隐藏banner
    public static void HideBanner() {
        // Skipped before ad init, like the show calls.
        if (!isAdInit) return;
        mActivity.runOnUiThread(() -> {
            try {
                Log.d(TAG, " HideBanner ");
                CyteNiaAds.getInstance().hideBanner();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //Inter
    public static boolean IsInterstitialReady() {
        Log.d(TAG, " IsInterReady");
        // Asks the SDK for availability on every call instead of using a cached flag, and does not
        // check isAdInit.
        return CyteNiaAds.getInstance().hasInterstitialAd();
    }

    public static void ShowInterstitial(String placementId) {
        if (!isAdInit) return;
        mActivity.runOnUiThread(() -> {
            try {
                Log.d(TAG, " ShowInterstitial");
                // Unlike the banner, the placement id is passed through to the SDK; the listener
                // ignores every event, so the caller gets no show or close notice.
                CyteNiaAds.getInstance().showInterstitialAd(mActivity, placementId, new InterstitialAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdError(int code, String message) {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //FullVideo
    public static boolean IsFullScreenVideoReady() {
        // Full-screen video shares the interstitial path: readiness and showing both delegate, so
        // the two ad kinds share one inventory.
        return IsInterstitialReady();
    }


    public static void ShowFullScreenVideo(String placementId) {
        ShowInterstitial(placementId);
    }

    //RV
    public static boolean IsRewardVideoReady() {
        Log.d(TAG, " IsRewardVideoReady: " + isRewardAdReady);
        // Returns the cached flag; no SDK call is made, so the answer is as fresh as the last load
        // or show callback.
        return isRewardAdReady;
    }

    public static void ShowRewardVideo(String placementId) {
        // Dropped before ad init; no message goes to Unity in that case.
        if (!isAdInit) return;
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " ShowRewardVideo " + placementId);
            CyteNiaAds.getInstance().showRewardVideoAd(mActivity, placementId,
                    new RewardVideoAdListener() {
                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayFinish() {

                        }

                        @Override
                        public void onAdShow() {
                            // The shown ad is used up, so IsRewardVideoReady is false until the
                            // next one loads.
                            isRewardAdReady = false;
                        }

                        @Override
                        public void onAdError(int code, String message) {

                        }

                        @Override
                        public void onAdClose(boolean isCompleteView) {
                            // The reward message goes out only on a completed view; a video closed
                            // early sends nothing. Its payload is empty, so the receiving handler
                            // cannot tell which placement was watched.
                            if (isCompleteView) {
                                UnityPlayer.UnitySendMessage("AdsGooglePlayHandler", "OnRewardVideoWatched", "");
                            }
                        }
                    });
        });
    }

    //NativeAd
    private static boolean hideNative;

    public static boolean IsNativeAdReady() {
        Log.d(TAG, " IsNativeAdReady");
        return CyteNiaAds.getInstance().hasNativeAd();
    }

    public static void ShowNativeAd(String placementId, int x, int y, int width, int height) {
        // Cleared before the init check, so a show that is dropped still cancels an earlier
        // pending hide.
        hideNative = false;
        if (!isAdInit) return;
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " ShowNativeAd " + placementId + " " + x + " " + y + " " + width + " " + height);
            CyteNiaAds.getInstance().showNativeAd(mActivity, x, y, width, height, placementId, new NativeAdListener() {
                @Override
                public void onAdShow() {
                    // Covers a hide that arrives while loading: ShowNativeAd sets false,
                    // HideNativeAd sets true and calls hide before anything is shown, then
                    // onAdShow sees true and hides the ad that just appeared.
                    if (hideNative) {
                        HideNativeAd();
                    }
                }

                @Override
                public void onAdError(int code, String message) {

                }

                @Override
                public void onAdHide() {

                }
            });
        });
    }

    public static void HideNativeAd() {
        // Set before posting so an onAdShow that runs after this call hides the ad; unlike the
        // show call, this runs whether or not ads are initialized.
        hideNative = true;
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " HideNativeAd");
            CyteNiaAds.getInstance().hideNativeAd();
        });
    }

    //广告组HF
    public static void OnRVButtonShow(String adPlacementId){
        // Forwards the placement id to the SDK on the UI thread; no isAdInit check is applied.
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " OnRVButtonShow " + adPlacementId);
            CyteNiaAds.getInstance().onRVButtonShow(adPlacementId);
        });
    }

    public static void OnRVButtonClick(String adPlacementId){
        // Same forwarding as OnRVButtonShow, for the click event.
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, " OnRVButtonClick " + adPlacementId);
            CyteNiaAds.getInstance().onRVButtonClick(adPlacementId);
        });
    }

    //IAP
    private static void InitIapSDK() {
        // The builder is given the product ids and set to auto-consume and auto-verify, so the
        // verify and consume listeners below only observe results and do nothing with them.
        ZeusGoogleBilling.getInstance()
                .setInAppProductIds(inAppIds)
                .setAutoConsumeAsync(true)
                .setAutoVerify(true)
                .setOnPurchaseFinishedListener(new OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseCompleted(int responseCode, Purchase purchase) {
                        Log.d(TAG, "onPurchaseCompleted ");
                        UnityPlayer.UnitySendMessage("GooglePlayHandler", "OnPurchaseCompleted", "");
                    }

                    @Override
                    public void onPurchasePending(int responseCode, Purchase purchase) {
                        Log.d(TAG, "onPurchasePending");
                    }

                    @Override
                    public void onPurchaseCanceled() {
                        Log.d(TAG, "onPurchaseCanceled");
                    }

                    @Override
                    public void onPurchaseFailed(int responseCode) {
                        Log.d(TAG, "onPurchaseFailed");
                    }

                    @Override
                    public void onPurchaseError(String message) {
                        Log.d(TAG, "onPurchaseError " + message);
                    }
                })
                .setOnQueryFinishedListener(new OnQueryFinishedListener() {
                    @Override
                    public void onQuerySuccess(String type, List<ProductDetails> productDetails) {
                        Log.d(TAG, "onQuerySuccess " + type);
                    }

                    @Override
                    public void onQueryFail(int responseCode, String message) {
                        Log.d(TAG, "onQueryFail " + responseCode + " " + message);
                    }

                    @Override
                    public void onQueryError() {
                        Log.d(TAG, "onQueryError");
                    }
                })
                .setOnQueryHistoryPurchaseListener(new OnQueryHistoryPurchaseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> list) {

                    }
                })
                .setOnVerifyPurchaseListener(new OnVerifyPurchaseListener() {
                    @Override
                    public void onVerifyFinish(GooglePurchase googlePurchase) {

                    }

                    @Override
                    public void onVerifyError(int responseCode, String message) {

                    }
                })
                .setOnConsumeFinishedListener(new OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeSuccess(String purchaseToken) {

                    }

                    @Override
                    public void onConsumeFail(int responseCode, String message) {

                    }

                    @Override
                    public void onRepeatConsume(String purchaseToken) {

                    }
                })
                .setOnStartSetupFinishedListener(new OnStartSetupFinishedListener() {
                    @Override
                    public void onSetupSuccess() {
                        Log.d(TAG, "onSetupSuccess");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        Log.d(TAG, "onSetupFail " + responseCode);
                    }

                    @Override
                    public void onSetupError() {

                    }
                })
                .build(mActivity);
    }

    //购买
    public static void PurchaseInApp(String productId) {
        // The purchase flow starts on the UI thread; its outcome arrives later in the
        // OnPurchaseFinishedListener set up in InitIapSDK.
        mActivity.runOnUiThread(() -> ZeusGoogleBilling.getInstance().purchaseInApp(mActivity,
                productId, ""));
    }

    public static String GetPriceById(String productId) {
        String price = "";
        // Null when the billing SDK has no details for that id, for example before its query has
        // finished or for an id it does not know.
        SkuDetails skuDetail = ZeusGoogleBilling.getInstance().getSkuDetailById(productId);
        // With no details the method returns the empty string it started with; otherwise it
        // returns Play Billing's formatted price text, currency symbol included.
        if (skuDetail != null)
            price = skuDetail.getPrice();
        Log.d(TAG, "GetPriceById: " + price);
        return price;
    }

    //数据
    public static void OnGuideClick(int pos) {
        mActivity.runOnUiThread(()-> CyteNiaAnalytics.getInstance().onUserLv(pos));
    }

    /**
     * Runs the analytics call on the UI thread; the caller returns at once.
     */
    public static void OnUserLv(int pos) {
        mActivity.runOnUiThread(()-> CyteNiaAnalytics.getInstance().onUserLv(pos));
    }

    public static void OnUnlockStage(String pos) {
        mActivity.runOnUiThread(()-> CyteNiaAnalytics.getInstance().onUnlockStage(pos));
    }

    public static void OnLevelStart(String pos, String posScene) {
        Log.d(TAG, "OnLevelStart: " + pos + " scene: " + posScene);
        mActivity.runOnUiThread(() -> {
            // A null or empty scene selects the one-argument overload. With a scene, the scene
            // goes first: ("3", "") calls onLevelEnter("3"), while ("3", "Forest") calls
            // onLevelEnter("Forest", "3").
            if (posScene != null && !posScene.isEmpty()) {
                CyteNiaAnalytics.getInstance().onLevelEnter(posScene, pos);
            }
            else {
                CyteNiaAnalytics.getInstance().onLevelEnter(pos);
            }
        });
    }

    public static void OnLevelFinish(String pos, String posScene) {
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, "OnLevelFinish " + pos);
            // Same choice and argument order as OnLevelStart, ending in onLevelWin.
            if (posScene != null && !posScene.isEmpty()) {
                CyteNiaAnalytics.getInstance().onLevelWin(posScene, pos);
            }
            else {
                CyteNiaAnalytics.getInstance().onLevelWin(pos);
            }
        });
    }

    public static void OnLevelFailed(String pos, String posScene) {
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, "OnLevelFailed " + pos);
            // Same choice and argument order as OnLevelStart, ending in onLevelFailed.
            if (posScene != null && !posScene.isEmpty()) {
                CyteNiaAnalytics.getInstance().onLevelFailed(posScene, pos);
            }
            else {
                CyteNiaAnalytics.getInstance().onLevelFailed(pos);
            }
        });
    }

    public static void CustomEvent(String eventName) {
        mActivity.runOnUiThread(() -> {
            Log.d(TAG, "OnCustomEvent " + eventName);
            // Logs the event by name only, with no parameters.
            CyteNiaAnalytics.getInstance().logCustomEvent(eventName);
        });
     }

    public static void CustomEventWithParams(String eventName, Map<String, String> mapString) {
        // A null map drops the event entirely; it is not sent without parameters.
        if(mapString == null) {
            return;
        }
        Log.d(TAG, "CustomEventWithParams " + eventName);
        // The map is read when the UI-thread block runs, not at call time, so entries changed by
        // the caller in between are what get sent. Keys are unique because they come from a Map,
        // and each value goes in with putString.
        mActivity.runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            for(Map.Entry<String, String> entry:mapString.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            CyteNiaAnalytics.getInstance().logCustomEvent(eventName, bundle);
        });
    }

    /**
     * Each override below calls super first, then forwards the same callback and arguments to the
     * platform SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CyteNiaPlatform.Lifecycle.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CyteNiaPlatform.Lifecycle.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CyteNiaPlatform.Lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CyteNiaPlatform.Lifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CyteNiaPlatform.Lifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CyteNiaPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Super runs first, so the default back handling, which may finish the activity, has
        // already run when the platform is notified.
        super.onBackPressed();
        CyteNiaPlatform.Lifecycle.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; telling request codes apart is left to the
        // platform SDK.
        CyteNiaPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent without calling setIntent, so getIntent still returns the launch
        // intent.
        CyteNiaPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CyteNiaPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded unchanged, arrays included.
        CyteNiaPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
