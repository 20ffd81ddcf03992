/*
 * Logs the UMP consent form load failure, with its message, under ConsentManager's tag. Nothing is
 * retried or reported any further.
 */
package com.cytenia.ads.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.cytenia.base.common.utils.LogUtils;

class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    final ConsentManager consentManager;

    ConsentFormLoadFailureListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        LogUtils.e(ConsentManager.tag, "[gdpr] onConsentFormLoadFailure " + formError.getMessage());
    }
}
