/*
 * Receives a loaded consent form, stores it on the ConsentManager and shows it over the manager's
 * activity only when the consent status is REQUIRED. Dismissing the form triggers another load
 * through ConsentFormDismissListener, so the form reappears until the status is no longer
 * REQUIRED.
 */
package com.cytenia.ads.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.cytenia.base.common.utils.LogUtils;

class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    final ConsentManager consentManager;

    ConsentFormLoadListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        LogUtils.d(ConsentManager.tag, "[gdpr] onConsentFormLoadSuccess");
        this.consentManager.consentForm = form;

        LogUtils.d(ConsentManager.tag, "[gdpr] ConsentStatus :" + this.consentManager.consentInformation.getConsentStatus());
        final int consentStatus = this.consentManager.consentInformation.getConsentStatus();
        // The outer check excludes UNKNOWN and NOT_REQUIRED. OBTAINED passes it, but the inner
        // test leaves that case without showing anything.
        if (consentStatus != ConsentInformation.ConsentStatus.UNKNOWN && consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                this.consentManager.consentForm.show(consentManager.activity, new ConsentFormDismissListener(this));
            }
        }
    }
}
