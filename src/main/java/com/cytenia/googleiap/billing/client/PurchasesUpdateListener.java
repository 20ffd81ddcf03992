/*
 * Logs each purchase-flow reply, then dispatches it by response code. OK sends each purchase in
 * the list through manager.handlePurchase, which chooses pending, completed or failed from the
 * purchase state. USER_CANCELED calls onPurchaseCanceled, and any other code calls
 * onPurchaseFailed with that code.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cytenia.base.common.utils.LogUtils;

import java.util.List;

/**
 * Receives purchase flow results and routes them to BillingClientManager's purchase callback.
 */
class PurchasesUpdateListener implements PurchasesUpdatedListener {

    final BillingClientManager manager;

    PurchasesUpdateListener(BillingClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        LogUtils.d(BillingClientManager.TAG, "[onPurchasesUpdated] code = " + code + "; msg = " + billingResult.getDebugMessage());
        if (null != purchases && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                LogUtils.d(BillingClientManager.TAG, "[onPurchasesUpdated]" + purchase.toString());
            }
        }

        if (code == BillingClient.BillingResponseCode.OK) {
            // An OK reply whose list is null or empty reaches no callback at all. A list of
            // several purchases fires one callback per purchase.
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    manager.handlePurchase(code, purchase);
                }
            }
        } else {
            // Cancellation has its own callback and is not reported as a failure.
            if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (manager.purchaseCallback != null) {
                    manager.purchaseCallback.onPurchaseCanceled();
                }
            } else {
                if (manager.purchaseCallback != null) {
                    manager.purchaseCallback.onPurchaseFailed(code);
                }
            }
        }
    }
}
