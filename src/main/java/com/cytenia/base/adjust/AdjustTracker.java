/*
 * Wraps the Adjust SDK behind a lazily created singleton. Building the instance loads the
 * event-token map from the stat config. initialize then configures and starts the SDK, forwards
 * activity resume and pause to it, and asks asynchronously for the Google ad id. Event calls turn
 * a token plus optional string parameters into an AdjustEvent. Attribution changes reach the
 * caller through AttributionListener, and the ad id arrives later through GoogleAdIdListener,
 * which writes it into the shared googleAdId field.
 */
package com.cytenia.base.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.adjust.config.AdjustConfigCache;
import com.cytenia.base.attribution.AttributionInfo;
import com.cytenia.base.common.utils.LogUtils;

import java.util.Map;

public class AdjustTracker {

    static final String TAG = AdjustTracker.class.getName();
    private static AdjustTracker instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static AdjustTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdjustTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so GoogleAdIdListener can write it from the SDK callback; it stays null
     * until that callback has fired.
     */
    String googleAdId;

    /**
     * Loading here fills AdjustConfigCache before anyone reads the app token.
     * AnalyticsManager.initialize relies on this by calling getInstance before getAppToken.
     */
    private AdjustTracker() {
        AdjustConfigCache.loadConfig();
    }

    /**
     * Debug mode selects the sandbox environment with verbose logging, otherwise production with
     * info logging. Lifecycle callbacks only see events after registration, so an activity already
     * resumed is not reported until its next resume.
     */
    public void initialize(Application application, String appToken, AttributionCallback callback) {
        LogUtils.i(TAG,"init Adjust SDK " + Adjust.getSdkVersion());
        LogUtils.d(TAG, "[init Adjust] appToken = " + appToken);
        String environment = ZeusOSSDK.getInstance().isDebugMode() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application.getApplicationContext(), appToken, environment);
        config.setLogLevel(ZeusOSSDK.getInstance().isDebugMode() ? LogLevel.VERBOSE : LogLevel.INFO);
        config.setOnAttributionChangedListener(new AttributionListener(this, callback));
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        // The ad id is read asynchronously, so getGoogleAdId can still return null right after
        // initialize returns.
        Adjust.getGoogleAdId(application.getApplicationContext(), new GoogleAdIdListener(this));
    }

    public void track(String eventToken) {
        trackEvent(eventToken, null);
    }

    /**
     * Each value is cast to String, so a non-String value throws ClassCastException. A null or
     * empty map sends the event with no callback parameters.
     */
    public void trackEvent(String eventToken, Map<String, Object> values) {
        AdjustEvent event = new AdjustEvent(eventToken);
        if(values != null && !values.isEmpty()) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                event.addCallbackParameter(entry.getKey(), (String) entry.getValue());
            }
        }
        Adjust.trackEvent(event);
    }

    public String getAdid() {
        return Adjust.getAdid();
    }

    /**
     * Returns null when the SDK reports no attribution; otherwise it copies network, campaign,
     * adgroup and creative.
     */
    public AttributionInfo getAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        AttributionInfo info = null;
        if(attribution != null) {
            info = new AttributionInfo();
            info.setNetwork(attribution.network);
            info.setCampaign(attribution.campaign);
            info.setAdgroup(attribution.adgroup);
            info.setCreative(attribution.creative);
        }
        return info;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    /**
     * Only resume and pause are forwarded to Adjust, so the SDK sees each activity enter and leave
     * the foreground; the other lifecycle events are ignored.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }
}
