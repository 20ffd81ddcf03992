package com.cytenia.ads.consent;

import com.google.android.ump.ConsentInformation;
import com.cytenia.base.common.utils.LogUtils;

class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final ConsentManager consentManager;

    ConsentInfoUpdateListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    // Called when the consent information has been updated; loads the form if one is available.
    @Override
    public final void onConsentInfoUpdateSuccess() {
        LogUtils.d(ConsentManager.tag, "[gdpr] onConsentInfoUpdateSuccess");
          // Without an available form nothing further happens, and no form is loaded or shown.
          if (this.consentManager.consentInformation.isConsentFormAvailable()) {
            consentManager.loadConsentForm();
        }
    }
}
