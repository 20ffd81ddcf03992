/*
 * Sends Google Play purchases to a backend through IapRequests, either to verify a new purchase or
 * to check a subscription. verifyPurchase needs the purchase's SkuDetails from ProductCache. When
 * they are missing, it asks BillingManager to query both inventories and schedules VerifyRetryTask
 * to call verifyPurchase again. isValidSubscription reads owned subscriptions from BillingManager
 * and sends a reduced parameter set for each one matching the product. setContext and
 * setVerifyListener should be called first: buildParams reads the context, and verify requests are
 * handed the stored listener.
 */
package com.cytenia.googleiap.verify2;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.net.request.RequestParams;
import com.cytenia.base.common.utils.AppUtils;
import com.cytenia.base.common.utils.DeviceUtils;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.analytics.AnalyticsEvents;
import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.cytenia.googleiap.api.constants.IapOrderTypeEnum;
import com.cytenia.googleiap.api.constants.SkuType;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;
import com.cytenia.googleiap.billing.BillingManager;
import com.cytenia.googleiap.catalog.ProductCache;
import com.cytenia.googleiap.verify.IapRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseVerifier {

    private static final String TAG = PurchaseVerifier.class.getName();

    private static final Object LOCK = new Object();
    private static PurchaseVerifier instance;

    private Context context;
    /**
     * Read again on every verifyPurchase call, including delayed retries, so a request is handed
     * whichever listener is set when it is sent.
     */
    private OnVerifyPurchaseListener verifyListener;

    private PurchaseVerifier() {
    }

    public static PurchaseVerifier getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PurchaseVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * With isPay false only appKey, payPlat and tradeOrderId are filled and skuDetails is never
     * read, so the subscription check may pass null details.
     */
    private Map<String, Object> buildParams(boolean isPay, Purchase purchase, SkuDetails skuDetails, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", ZeusOSSDK.getInstance().getAppkey());
        params.put("payPlat", "googleplay");
        params.put("tradeOrderId", purchase.getOrderId());

        if (isPay) {
            // An SKU whose type equals the INAPP value becomes PRODUCT; any other type, such as
            // subs, becomes SUBSCRIBE.
            params.put("orderType", String.valueOf(skuDetails.getType().equals(SkuType.INAPP.getValue()) ? IapOrderTypeEnum.PRODUCT : IapOrderTypeEnum.SUBSCRIBE));
            // Price in micros as the billing library reports it: a price of 0.99 is sent as
            // 990000.
            params.put("amount", skuDetails.getPriceAmountMicros());
            params.put("currency", skuDetails.getPriceCurrencyCode());
            params.put("productId", purchase.getSku());
            params.put("model", DeviceUtils.getModel());
            params.put("osVersion", DeviceUtils.getOSVersion());
            params.put("sdkVersion", ZeusGoogleBilling.getInstance().getSdkVersionName());
            params.put("appVersion", AppUtils.getAppVersion(context));
            params.put("gpsAdid", ZeusOSSDK.getInstance().getGoogleAdid());
            params.put("adjustAdid", ZeusOSSDK.getInstance().getAdjustAdid());
            params.put("idfa", "");
            params.put("idfv", "");
            params.put("oaid", "");
            params.put("extra", extra);
            params.put("purchaseToken", purchase.getPurchaseToken());
        }

        return params;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void verifyPurchase(Purchase purchase, String extra) {
        if (purchase != null) {
            // Logged on every call, including retries, before the cache lookup.
            AnalyticsEvents.logVerifyCall(purchase.getSku(), purchase.getOrderId());
            // Without cached details, the amount, currency and order type cannot be built.
            SkuDetails skuDetails = ProductCache.getInstance().getSkuDetails(purchase.getSku());
            if (skuDetails != null) {
                Map<String, Object> params = buildParams(true, purchase, skuDetails, extra);
                IapRequests.verifyPurchase(new RequestParams(params), verifyListener);
            } else {
                // Both inventories are refreshed, since the purchase's sku type is unknown here,
                // so that the cache can hold the details by the time the retry runs.
                BillingManager.getInstance().queryInventoryInApp();
                BillingManager.getInstance().queryInventorySubs();
                // The retry repeats this whole method with the same purchase and extra. If the
                // details are still missing, it schedules another retry with the same 3 * 1000
                // delay.
                ZeusOSSDK.getInstance().post(new VerifyRetryTask(this, purchase, extra), 3 * 1000);
            }
        } else {
            // -1 marks a null purchase; no request is made.
            if (verifyListener != null) {
                verifyListener.onVerifyError(-1, "purchase is null");
            }
        }
    }

    public void setVerifyListener(OnVerifyPurchaseListener listener) {
        this.verifyListener = listener;
    }

    /**
     * 是否有订阅
     *
     * @param productId product id
     * @param listener listener
     */
    public void isValidSubscription(String productId, String extra, OnQuerySubValidListener listener) {
        // Null and empty productId both fail with 20001, the same code as no subscription found.
        if (TextUtils.isEmpty(productId)) {
            LogUtils.e(TAG, "[isValidSubscription] subId is null");
            if (listener != null) {
                listener.onQuerySubValidFail(20001, "subId or purchaseToken is null");
            }
        } else {
            // A null or empty list from BillingManager falls through to the not-found branch
            // below.
            List<Purchase> purchases = BillingManager.getInstance().queryPurchases(SkuType.SUBS.getValue());
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    // productId is mapped through ProductCache to the sku that the purchase names.
                    if (purchase.getSku().equals(ProductCache.getInstance().getSku(productId))) {
                        // The details are looked up, but buildParams with isPay false does not
                        // read them, so a cache miss still sends the request.
                        SkuDetails skuDetails = ProductCache.getInstance().getSkuDetails(purchase.getSku());
                        Map<String, Object> params = buildParams(false, purchase, skuDetails, extra);
                        // One request is sent per matching purchase. When purchases exist but none
                        // matches, the loop ends without calling the listener.
                        IapRequests.queryIap(new RequestParams(params), listener);
                    }
                }
            } else {
                // 没有订阅
                if (listener != null) {
                    listener.onQuerySubValidFail(20001, "Subscription not found");
                }
            }
        }
    }
}
