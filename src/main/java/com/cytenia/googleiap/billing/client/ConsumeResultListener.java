/*
 * Turns a consume reply into one call on the manager's consumeListener. OK leads to
 * onConsumeSuccess, ITEM_NOT_OWNED to onRepeatConsume, and any other code to onConsumeFail with
 * that code. Every branch hands back the purchase token so the caller can tell which consume
 * finished. When no listener is set, the reply is only logged.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Reads BillingClientManager's consume listener when the result arrives, not when the request was made.
 */
class ConsumeResultListener implements ConsumeResponseListener {

    final BillingClientManager manager;

    ConsumeResultListener(BillingClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        LogUtils.d(BillingClientManager.TAG, "[ onConsumeResponse ] code = " + billingResult.getResponseCode() + "; purchaseToken = " + purchaseToken);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (manager.consumeListener != null) {
                manager.consumeListener.onConsumeSuccess(purchaseToken);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            if (manager.consumeListener != null) {
                manager.consumeListener.onRepeatConsume(purchaseToken);
            }
        } else if (manager.consumeListener != null) {
            manager.consumeListener.onConsumeFail(billingResult.getResponseCode(), purchaseToken);
        }
    }
}
