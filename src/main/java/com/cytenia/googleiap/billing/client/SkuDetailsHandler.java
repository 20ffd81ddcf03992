/*
 * Receives the reply to one SKU details query and is created per query, so it carries the
 * requested sku type and that query's callback. It logs the list when the list is non-null, then
 * forwards it. OK goes to onQuerySuccess(skuType, details), and any other code to
 * onQueryFail(code, skuType, details). The list is passed on as received, so either callback may
 * get null.
 */
package com.cytenia.googleiap.billing.client;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.billing.callback.SkuQueryCallback;

import java.util.List;

class SkuDetailsHandler implements SkuDetailsResponseListener {

    final BillingClientManager manager;
    final String skuType;
    final SkuQueryCallback callback;

    SkuDetailsHandler(BillingClientManager manager, String skuType, SkuQueryCallback callback) {
        this.manager = manager;
        this.skuType = skuType;
        this.callback = callback;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details) {
        // Logging needs a non-null list, but the callback dispatch below runs whether or not the
        // list is null.
        if (details != null) {
            LogUtils.d(BillingClientManager.TAG, "onSkuDetailsResponse sku type = "
                    + skuType + " code = " + billingResult.getResponseCode()
                    + ";SkuDetails list size = " + details.size());
            if (details.size() > 0) {
                for (SkuDetails item : details) {
                    LogUtils.d(BillingClientManager.TAG, "skuDetails = " + item.toString());
                }
            }
        }
        // Only the response code picks the branch, so OK with an empty list still counts as a
        // success.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (callback!=null){
                callback.onQuerySuccess(skuType, details);
            }
        } else {
            if (callback!=null){
                callback.onQueryFail(billingResult.getResponseCode(), skuType, details);
            }
        }
    }
}
