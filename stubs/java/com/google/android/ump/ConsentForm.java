package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the User Messaging Platform's consent form: a dialog whose "Consent" button
 * records consent as obtained; closing it either way reports it dismissed.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError error);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app and its partners use data to show ads.")
                .setPositiveButton("Consent", (dialog, which) -> ConsentInformation.prefs(activity).edit()
                        .putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply())
                .setNegativeButton("Close", null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
