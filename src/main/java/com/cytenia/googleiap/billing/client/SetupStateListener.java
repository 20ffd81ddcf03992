/*
 * Turns the connection result into onSuccess for OK or onFailure with the code, and answers a lost
 * service connection by connecting again.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Bridges connection events from the billing client to BillingClientManager's setup callback.
 */
class SetupStateListener implements BillingClientStateListener {

    final BillingClientManager manager;

    SetupStateListener(BillingClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        LogUtils.d(BillingClientManager.TAG, "onBillingSetupFinished code = " + code);
        // Without a setup callback the result is only logged.
        if (manager.setupCallback != null) {
            if (code == BillingClient.BillingResponseCode.OK) {
                manager.setupCallback.onSuccess();
            } else {
                manager.setupCallback.onFailure(code);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d(BillingClientManager.TAG, "onBillingServiceDisconnected try to connect again");
        // Reconnects at once through connect, which reuses the built client and registers this
        // same listener. A later disconnect therefore starts another attempt, and a later success
        // reaches onSuccess again.
        manager.connect();
    }
}
