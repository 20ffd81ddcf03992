/*
 * Starts the consent flow. init() requests a consent information update for the activity, the
 * update listener loads a form when one is available, and the load listener shows it when consent
 * is required. The activity, consent information and loaded form live in package-private fields
 * that the listeners read and write, so init() must run before loadConsentForm().
 */
package com.cytenia.ads.consent;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.cytenia.base.common.utils.LogUtils;

public class ConsentManager {
    static final String tag = ConsentManager.class.getName();
    Activity activity;
    ConsentInformation consentInformation;
    ConsentForm consentForm;
    private String deviceHashId;

    final void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(activity,new ConsentFormLoadListener(this),new ConsentFormLoadFailureListener(this));
    }

    public void init(Activity activity) {
        LogUtils.d(tag,"[gdpr init],device hash id  = "+deviceHashId );
        this.activity = activity;
        ConsentDebugSettings debugSettings = null;
        // A device hash id, which must be set before init(), turns on debug settings that treat
        // the device as being in the EEA and mark it as a test device. Without an id, null debug
        // settings are passed.
        if (!TextUtils.isEmpty(deviceHashId)){
             debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(deviceHashId)
                    .build();
        }

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInfoUpdateListener(this),
                new ConsentInfoUpdateFailureListener(this)
        );
    }

    public void setDeviceHashId(String deviceId){
        this.deviceHashId = deviceId;
    }
}
