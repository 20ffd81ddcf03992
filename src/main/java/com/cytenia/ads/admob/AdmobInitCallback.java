/*
 * Receives the Mobile Ads initialization result and logs each mediation adapter's state. It then
 * finishes setup in a fixed order: it sets a test-device request configuration when AdmobSdk holds
 * an id, calls the caller's InitListener, and finally calls RewardManager.init with the activity
 * given to AdmobSdk.initialize. The test configuration is set before RewardManager starts, so it
 * is already in place for any request made from that call.
 */
package com.cytenia.ads.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cytenia.ads.api.listener.InitListener;
import com.cytenia.ads.reward.RewardManager;
import com.cytenia.base.common.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class AdmobInitCallback implements OnInitializationCompleteListener {


    /**
     * May be null; it is checked before use.
     */
    final InitListener listener;

    /**
     * Held directly, unlike the weak reference kept in AdmobSdk, and passed on to RewardManager.
     */
    final Activity activity;


    AdmobInitCallback(InitListener listener, Activity activity) {

        this.listener = listener;

        this.activity = activity;
    }


    @Override
    public void onInitializationComplete(@NonNull InitializationStatus status) {

        LogUtils.d(AdmobSdk.tag, "admob init complete");

        // Log the initialization state of each mediation adapter.
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();

        // Only logs; the loop reads each adapter status and changes nothing.
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {

            String adapterName = entry.getKey();
            AdapterStatus adapterStatus = entry.getValue();

            LogUtils.d(AdmobSdk.tag, "adapter = " + adapterName
                    + "; status = " + adapterStatus.getInitializationState() + "des = " + adapterStatus.getDescription()
                    + "; latency = " + adapterStatus.getLatency());
        }

        // test device
        if (!TextUtils.isEmpty(AdmobSdk.testDeviceId)) {

            // Wraps the single configured id, so only one test device is applied.
            List<String> testDeviceIds = Arrays.asList(AdmobSdk.testDeviceId);
            RequestConfiguration config = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(config);
        }

        if (listener != null) {

            listener.onFinish();
        }

        RewardManager.getInstance().init(activity);
    }
}
