/*
 * Logs the failure to update the user's consent information, with the UMP error message, under
 * ConsentManager's tag. It neither retries nor notifies anything else.
 */
package com.cytenia.ads.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.cytenia.base.common.utils.LogUtils;

class ConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    final ConsentManager consentManager;

    ConsentInfoUpdateFailureListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        LogUtils.e(ConsentManager.tag, "[gdpr] onConsentInfoUpdateFailure " + formError.getMessage());
    }
}
