/*
 * Receives the billing library's reply to a single acknowledgement started by
 * BillingClientManager.acknowledgePurchase, keeping that purchase so the log line can name it.
 * Only an OK response leads to any action, and that action is a debug log. Every other code stops
 * here without calling anything back.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cytenia.base.common.utils.LogUtils;

class AcknowledgeResultListener implements AcknowledgePurchaseResponseListener {

    final BillingClientManager manager;
    final Purchase purchase;

    AcknowledgeResultListener(BillingClientManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtils.d(BillingClientManager.TAG, "acknowledgePurchase success , purchase = " + purchase.toString());
        }
    }
}
