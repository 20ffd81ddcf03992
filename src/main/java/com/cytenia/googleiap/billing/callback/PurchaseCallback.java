/*
 * BillingClientManager.handlePurchase picks completed, pending or failed from the purchase state;
 * PurchaseUpdateCallback implements this interface.
 */
package com.cytenia.googleiap.billing.callback;

import com.android.billingclient.api.Purchase;

/**
 * Told the outcome of every purchase flow.
 */
public interface PurchaseCallback {

    void onPurchaseCompleted(int responseCode, Purchase purchase);

    void onPurchasePending(int responseCode, Purchase purchase);

    void onPurchaseCanceled();

    void onPurchaseFailed(int responseCode);
}
