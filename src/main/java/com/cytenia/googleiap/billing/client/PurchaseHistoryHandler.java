/*
 * Rebuilds each history record of one sku type into a Purchase from the record's original JSON and
 * signature. It hands the list, the response code and the sku type to the caller's listener. The
 * listener is called whatever the response code is, as long as one is set.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the history records of one sku type into purchases for the caller's listener.
 */
class PurchaseHistoryHandler implements PurchaseHistoryResponseListener {

    final BillingClientManager manager;
    final OnQueryHistoryPurchaseListener listener;
    /**
     * Passed back to the listener so that one listener can tell which sku type a history answer
     * belongs to.
     */
    final String skuType;

    PurchaseHistoryHandler(BillingClientManager manager, OnQueryHistoryPurchaseListener listener, String skuType) {
        this.manager = manager;
        this.listener = listener;
        this.skuType = skuType;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        LogUtils.d(BillingClientManager.TAG, "[onPurchaseHistoryResponse] type = " + skuType + "; code = " + billingResult.getResponseCode());
        // Starts as an empty list, so a null records list or all-bad records still reach the
        // listener as an empty list, never null.
        List<Purchase> purchases = new ArrayList<>();
        if (records != null) {
            for (PurchaseHistoryRecord record : records) {
                try {
                    purchases.add(new Purchase(record.getOriginalJson(), record.getSignature()));
                } catch (JSONException e) {
                    LogUtils.e(BillingClientManager.TAG, "[onPurchaseHistoryResponse] bad record", e);
                }
            }
        }

        if (listener != null) {
            listener.onPurchaseHistoryResponse(skuType, billingResult.getResponseCode(), purchases);
        }
    }
}
