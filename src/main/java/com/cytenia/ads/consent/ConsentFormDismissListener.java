/*
 * After the consent form is dismissed, with or without an error, asks ConsentManager to load a
 * fresh form, which is shown again if the status is still REQUIRED.
 */
package com.cytenia.ads.consent;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    final ConsentFormLoadListener loadListener;

    ConsentFormDismissListener(ConsentFormLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void onConsentFormDismissed(@Nullable FormError formError) {
        loadListener.consentManager.loadConsentForm();
    }
}
