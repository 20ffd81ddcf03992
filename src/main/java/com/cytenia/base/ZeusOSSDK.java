/*
 * Process-wide singleton that init(Application) sets up. It keeps the application context and a
 * main-thread Handler, then starts the thread manager, cache, config and analytics. Most other
 * methods delegate to ActivityLifecycleManager, ConfigManager, AdjustTracker, AnalyticsManager or
 * AppUtils. Ad and payment counters live in ZeusCache under fixed keys. Until init runs, context
 * and the main handler are null: runOnMainThread drops its task and launchGooglePlayMarket only
 * logs an error.
 */
package com.cytenia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytenia.base.api.lifecycle.ActivityLifecycleManager;
import com.cytenia.base.common.cache.ZeusCache;
import com.cytenia.base.common.utils.AppUtils;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.base.config.ConfigManager;
import com.cytenia.base.thread.ThreadManager;
import com.cytenia.base.adjust.AdjustTracker;
import com.cytenia.base.analytics.AnalyticsManager;
import com.cytenia.base.attribution.AttributionInfo;

public class ZeusOSSDK {


    private static final String tag = ZeusOSSDK.class.getName();

    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static ZeusOSSDK instance;

    private static final Object lock = new Object();


    /**
     * Defaults to true until setDebugMode changes it.
     */
    private boolean debugMode = true;


    private Context context;

    private Handler mainHandler;


    private ZeusOSSDK() {

    }


    public static ZeusOSSDK getInstance() {

        if (instance == null) {

            synchronized (lock) {

                if (instance == null) {

                    instance = new ZeusOSSDK();
                }
            }
        }

        return instance;
    }


    public Activity getActivity() {

        return ActivityLifecycleManager.getInstance().getActivity();
    }


    public String getAppkey() {

        return ConfigManager.getAppKey();
    }

    public String getGoogleAdid() {

        return AdjustTracker.getInstance().getGoogleAdId();
    }

    public String getAdjustAdid() {

        return AdjustTracker.getInstance().getAdid();
    }

    public String getUserSource() {

        AttributionInfo attributionInfo = AdjustTracker.getInstance().getAttribution();

        // Without attribution data, the user source is the empty string.
        return attributionInfo == null ? "" : attributionInfo.getNetwork();
    }


    public Context getContext() {

        return context;
    }


    public String getAppVersionName() {

        return AppUtils.getAppVersion(context);
    }

    public int getAppVersionCode() {

        return AppUtils.getAppVersionCode(context);
    }

    /**
     * Fixed value reported as the SDK version code; getCyteNiaSdkVersionName gives the matching
     * name.
     */
    public int getCyteNiaSdkVersion() {

        return 101;
    }

    public String getCyteNiaSdkVersionName() {

        return "v1.0.1";
    }


    /**
     * Values at or below zero are ignored. For example, ads_ltv of 1500000 plus a value of 250000
     * stores 1750000.
     */
    public void saveAdsLTV(long value) {

        if (value > 0) {

            long oldValue = ZeusCache.getInstance().getLong("ads_ltv");

            ZeusCache.getInstance().saveLong("ads_ltv", value + oldValue);
        }
    }

    public void savePayCount() {

        int count = ZeusCache.getInstance().getInt("core_pay_count");

        ZeusCache.getInstance().saveInt("core_pay_count", count + 1);
    }

    public void saveRVCount() {

        int count = ZeusCache.getInstance().getInt("rv_count");

        ZeusCache.getInstance().saveInt("rv_count", count + 1);
    }

    /**
     * The cast to double keeps the fraction, so 1750000 stored micros returns 1.75.
     */
    public double getAdsLTV() {

        // stored in micros
        return (double) ZeusCache.getInstance().getLong("ads_ltv") / 1000000L;
    }

    public int getPayCount() {

        return ZeusCache.getInstance().getInt("core_pay_count");
    }

    public int getRVCount() {

        return ZeusCache.getInstance().getInt("rv_count");
    }



    public boolean isDebugMode() {

        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {

        this.debugMode = debugMode;
    }


    public String getIAAParams() {

        return ConfigManager.getIaaConfig();
    }

    public String getIAPParams() {

        return ConfigManager.getIapConfig();
    }


    public String getUserId() {

        return AnalyticsManager.getInstance().getUserId();
    }


    public void launchGooglePlayMarket() {

        if (context != null) {

            AppUtils.launchGooglePlayMarket(context);
        }
        else {

            LogUtils.e(tag, "[launchGooglePlayMarket] context is null");
        }
    }


    public void init(Application application) {

        // The application context is kept rather than an Activity, so it outlives any single
        // screen.
        context = application.getApplicationContext();

        // Bound to the main looper, so runOnMainThread tasks run on the UI thread whatever thread
        // posts them.
        mainHandler = new Handler(Looper.getMainLooper());

        ThreadManager.getInstance().init();

        ZeusCache.getInstance().init(context);

        ConfigManager.init(context);

        AnalyticsManager.getInstance().initialize(application);
    }


    /**
     * Unlike runOnMainThread, these tasks go to ThreadManager rather than the main handler.
     */
    public void post(Runnable r) {

        ThreadManager.getInstance().post(r);
    }

    public void post(Runnable r, long delay) {

        ThreadManager.getInstance().postDelayed(r, delay);
    }

    /**
     * Before init the handler is null, and the task is dropped without running.
     */
    public void runOnMainThread(Runnable r) {

        if (mainHandler != null) {

            mainHandler.post(r);
        }
    }

    public void runOnMainThread(Runnable r, long delay) {

        if (mainHandler != null) {

            mainHandler.postDelayed(r, delay);
        }
    }
}
