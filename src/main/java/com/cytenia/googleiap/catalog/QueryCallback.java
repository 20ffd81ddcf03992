/*
 * Adapts a billing SkuDetails query result to the caller's OnQueryFinishedListener. Successes go
 * through ProductCache.dispatchQueryResult, which caches the details and maps skus back to product
 * ids. Failures pass on only the code and message and drop any details.
 */
package com.cytenia.googleiap.catalog;

import com.android.billingclient.api.SkuDetails;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.billing.callback.SkuQueryCallback;

import java.util.List;

class QueryCallback implements SkuQueryCallback {
    final ProductCache productCache;
    final OnQueryFinishedListener listener;

    QueryCallback(ProductCache productCache, OnQueryFinishedListener listener) {
        this.productCache = productCache;
        this.listener = listener;
    }

    @Override
    public void onQueryFail(int errorCode, String errorMsg, List<SkuDetails> skuDetails) {
        if (listener != null) {
            listener.onQueryFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onQuerySuccess(String type, List<SkuDetails> skuDetails) {
        // This runs even with a null listener, so the details are still cached for later
        // purchases.
        productCache.dispatchQueryResult(type, skuDetails, listener);
    }
}
