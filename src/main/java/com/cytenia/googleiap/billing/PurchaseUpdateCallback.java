/*
 * Handles a purchase that reached the completed state. It bumps the SDK's pay count and asks the
 * verifier to check the purchase when autoVerify is on. It then consumes the purchase or
 * acknowledges it, and last forwards the result to the manager's purchase listener. Pending,
 * canceled and failed outcomes skip all of that and are only forwarded, each only when a listener
 * is set. The manager's flags and listener are read at callback time, so changes made to them
 * after construction apply to the next result.
 */
package com.cytenia.googleiap.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.billing.callback.PurchaseCallback;
import com.cytenia.googleiap.billing.client.BillingClientManager;
import com.cytenia.googleiap.catalog.ProductCache;
import com.cytenia.googleiap.verify2.PurchaseVerifier;

/**
 * Counts, verifies and consumes (or acknowledges) a paid purchase as the manager is set, then
 * passes every outcome on to the manager's purchase listener.
 */
class PurchaseUpdateCallback implements PurchaseCallback {
    final BillingManager manager;

    PurchaseUpdateCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchaseCompleted(int responseCode, Purchase purchase) {
        LogUtils.d(BillingManager.TAG, "[onPurchaseCompleted] " + purchase.toString());
        ZeusOSSDK.getInstance().savePayCount();
        if (manager.autoVerify) {
            PurchaseVerifier.getInstance().verifyPurchase(purchase, manager.obfuscatedAccountId);
        }

        // Only in-app products are consumed; a subscription is acknowledged.
        SkuDetails details = ProductCache.getInstance().getSkuDetails(purchase.getSku());
        // The else branch also takes an in-app purchase when autoConsume is off or its details are
        // not cached. An unknown sku, for example, is acknowledged rather than consumed.
        // acknowledgePurchase skips purchases that are already acknowledged.
        if (manager.autoConsume && details != null && BillingClient.SkuType.INAPP.equals(details.getType())) {
            manager.consumeAsync(purchase.getPurchaseToken());
        } else {
            BillingClientManager.getInstance().acknowledgePurchase(purchase);
        }

        // The listener is told once consume or acknowledge has been started, whatever their later
        // results are.
        if (manager.purchaseListener != null) {
            manager.purchaseListener.onPurchaseCompleted(responseCode, purchase);
        }
    }

    @Override
    public void onPurchasePending(int responseCode, Purchase purchase) {
        if (manager.purchaseListener != null) {
            manager.purchaseListener.onPurchasePending(responseCode, purchase);
        }
    }

    @Override
    public void onPurchaseCanceled() {
        if (manager.purchaseListener != null) {
            manager.purchaseListener.onPurchaseCanceled();
        }
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        if (manager.purchaseListener != null) {
            manager.purchaseListener.onPurchaseFailed(responseCode);
        }
    }
}
