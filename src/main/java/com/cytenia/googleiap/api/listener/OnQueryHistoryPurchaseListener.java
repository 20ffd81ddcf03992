/*
 * Receives the past purchases of one sku type, along with the billing response code.
 */
package com.cytenia.googleiap.api.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface OnQueryHistoryPurchaseListener {

    void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> list);
}
