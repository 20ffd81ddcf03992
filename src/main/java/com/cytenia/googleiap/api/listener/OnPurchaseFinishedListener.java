/*
 * Receives a purchase flow's outcome: completed or pending with the purchase, canceled, failed
 * with a code, or an error message.
 */
package com.cytenia.googleiap.api.listener;

import com.android.billingclient.api.Purchase;

public interface OnPurchaseFinishedListener {

    void onPurchaseCompleted(int responseCode, Purchase purchase);

    void onPurchasePending(int responseCode, Purchase purchase);

    void onPurchaseCanceled();

    void onPurchaseFailed(int responseCode);

    void onPurchaseError(String message);
}
