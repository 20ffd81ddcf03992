package com.cytenia.googleiap.billing.callback;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Told the result of a sku details query.
 */
public interface SkuQueryCallback {

    void onQuerySuccess(String type, List<SkuDetails> skuDetails);

    void onQueryFail(int errorCode, String errorMsg, List<SkuDetails> skuDetails);
}
