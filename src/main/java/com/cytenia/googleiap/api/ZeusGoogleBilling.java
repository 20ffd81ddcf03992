/*
 * Public facade for Google Play billing: a lazily created singleton whose methods log and then
 * forward to BillingManager, PurchaseVerifier, ProductCache or CdKeyRedeemer. build hands the
 * Context to BillingManager.init and to PurchaseVerifier, so it belongs before calls that rely on
 * them. Setters return the singleton so configuration chains, e.g.
 * getInstance().build(context).setAutoVerify(true). Void calls report back through the listeners
 * registered here. queryPurchasesInApp, queryPurchasesSubs, getIdBySku and getSkuDetailById return
 * their results directly.
 */
package com.cytenia.googleiap.api;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnPurchaseFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnStartSetupFinishedListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;
import com.cytenia.googleiap.catalog.ProductCache;
import com.cytenia.googleiap.cdkey.CdKeyRedeemer;
import com.cytenia.googleiap.billing.BillingManager;
import com.cytenia.googleiap.verify2.PurchaseVerifier;

import java.util.List;

public class ZeusGoogleBilling {

    private static final String TAG = ZeusGoogleBilling.class.getName();

    /**
     * Created on the first getInstance call and then shared; every chaining method returns this
     * same field.
     */
    private static ZeusGoogleBilling mInstance;

    private ZeusGoogleBilling() {
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock after the first call, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ZeusGoogleBilling getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new ZeusGoogleBilling();
                }
            }
        }
        return mInstance;
    }

    /**
     * Although declared after getInstance, this static field is set when the class initialises,
     * before getInstance can run.
     */
    private static final Object LOCK = new Object();

    /**
     * Returns the stored singleton, which is this object, because the private constructor is
     * called only from getInstance.
     */
    public ZeusGoogleBilling build(Context context) {
        BillingManager.getInstance().init(context);
        PurchaseVerifier.getInstance().setContext(context);
        return mInstance;
    }

    public void consumeAsync(String purchaseToken) {
        LogUtils.d(TAG, "[consumeAsync] purchaseToken" + purchaseToken);
        BillingManager.getInstance().consumeAsync(purchaseToken);
    }

    /**
     * Looks the sku up in ProductCache, so the result depends on what that cache currently holds.
     */
    public String getIdBySku(String sku) {
        LogUtils.d(TAG, "[getIdBySku] sku = " + sku);
        return ProductCache.getInstance().getProductId(sku);
    }

    /**
     * Reads the SDK-wide pay count, the same value AnalyticsEvents uses to flag a first payment.
     */
    public int getPayCount() {
        return ZeusOSSDK.getInstance().getPayCount();
    }

    /**
     * Fixed version constants; the code 101 pairs with the name v1.0.1, so change both together.
     */
    public int getSdkVersionCode() {
        return 101;
    }

    public String getSdkVersionName() {
        return "v1.0.1";
    }

    public SkuDetails getSkuDetailById(String productId) {
        LogUtils.d(TAG, "[getSkuDetail] productId = " + productId);
        return ProductCache.getInstance().getSkuDetailsByProductId(productId);
    }

    /**
     * The answer comes back through the given listener, not a return value, and extra is passed on
     * as given.
     */
    public void isValidSubscription(String productId, String extra, OnQuerySubValidListener listener) {
        LogUtils.d(TAG, "[isValidSubscription]");
        PurchaseVerifier.getInstance().isValidSubscription(productId, extra, listener);
    }

    /**
     * In-app and subscription purchases use separate BillingManager entry points, and extra is
     * forwarded with each request as given.
     */
    public void purchaseInApp(Activity activity, String productId, String extra) {
        LogUtils.d(TAG, "[purchaseInApp] productId = " + productId + "; extra = " + extra);
        BillingManager.getInstance().purchase(activity, productId, extra);
    }

    public void purchaseSubs(Activity activity, String productId, String extra) {
        LogUtils.d(TAG, "[purchaseSubs] productId = " + productId + "; extra = " + extra);
        BillingManager.getInstance().purchaseSubs(activity, productId, extra);
    }

    /**
     * These history and inventory queries return nothing, so their results can only come back
     * through listeners set on BillingManager.
     */
    public void queryHistoryInApp() {
        LogUtils.d(TAG, "[queryHistoryInApp]");
        BillingManager.getInstance().queryInAppHistory();
    }

    public void queryHistorySubs() {
        LogUtils.d(TAG, "[queryHistorySubs]");
        BillingManager.getInstance().querySubsHistory();
    }

    public void queryInventoryInApp() {
        LogUtils.d(TAG, "[queryInventoryInApp]");
        BillingManager.getInstance().queryInventoryInApp();
    }

    public void queryInventorySubs() {
        LogUtils.d(TAG, "[queryInventorySubs]");
        BillingManager.getInstance().queryInventorySubs();

    }

    /**
     * Passes the Play Billing product type strings "inapp" and "subs" directly and returns
     * BillingManager's list synchronously.
     */
    public List<Purchase> queryPurchasesInApp() {
        LogUtils.d(TAG, "[queryPurchasesInApp]");
        return BillingManager.getInstance().queryPurchases("inapp");
    }

    public List<Purchase> queryPurchasesSubs() {
        LogUtils.d(TAG, "[queryPurchasesSubs]");
        return BillingManager.getInstance().queryPurchases("subs");
    }

    public ZeusGoogleBilling setAutoConsumeAsync(boolean enable) {
        LogUtils.d(TAG, "[setAutoConsumeAsync] " + enable);
        BillingManager.getInstance().setAutoConsume(enable);
        return mInstance;
    }

    public ZeusGoogleBilling setAutoVerify(boolean enable) {
        LogUtils.d(TAG, "[setAutoVerify] " + enable);
        BillingManager.getInstance().setAutoVerify(enable);
        return mInstance;
    }

    public ZeusGoogleBilling setInAppProductIds(String[] productIds) {
        LogUtils.d(TAG, "[setInAppProductIds] " + productIds);
        BillingManager.getInstance().setInAppProductIds(productIds);
        return mInstance;
    }

    public ZeusGoogleBilling setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        LogUtils.d(TAG, "[setOnConsumeFinishedListener]");
        BillingManager.getInstance().setConsumeListener(listener);
        return mInstance;
    }

    public ZeusGoogleBilling setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        LogUtils.d(TAG, "[setOnPurchaseFinishedListener]");
        BillingManager.getInstance().setPurchaseListener(listener);
        return mInstance;
    }

    public ZeusGoogleBilling setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        LogUtils.d(TAG, "[setOnQueryFinishedListener]");
        BillingManager.getInstance().setQueryListener(listener);
        return mInstance;
    }

    public ZeusGoogleBilling setOnQueryHistoryPurchaseListener(OnQueryHistoryPurchaseListener listener) {
        LogUtils.d(TAG, "[setOnQueryHistoryPurchaseListener]");
        BillingManager.getInstance().setHistoryListener(listener);
        return mInstance;
    }

    public ZeusGoogleBilling setOnQueryUnConsumeOrderListener() {
        LogUtils.d(TAG, "[setOnQueryUnConsumeOrderListener]");
        return mInstance;
    }

    public ZeusGoogleBilling setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        LogUtils.d(TAG, "[setOnStartSetupFinishedListener]");
        BillingManager.getInstance().setSetupListener(listener);
        return mInstance;
    }

    /**
     * The verify listener is held by PurchaseVerifier, whereas the consume, purchase, query,
     * history and setup listeners are set on BillingManager.
     */
    public ZeusGoogleBilling setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        LogUtils.d(TAG, "[setOnVerifyPurchaseListener] ");
        PurchaseVerifier.getInstance().setVerifyListener(listener);
        return mInstance;
    }

    public ZeusGoogleBilling setSubProductIds(String[] productIds) {
        LogUtils.d(TAG, "[setSubProductIds] " + productIds);
        BillingManager.getInstance().setSubsProductIds(productIds);
        return mInstance;
    }

    /**
     * CdKeyRedeemer is called statically, not through a singleton, and reports back through the
     * caller's RequestCallback.
     */
    public void useCdKey(String cdKey, String extra, RequestCallback callback) {
        LogUtils.d(TAG, "[useCdKey] cdkey = " + cdKey + "; extra = " + extra);
        CdKeyRedeemer.redeem(cdKey, extra, callback);
    }

    /**
     * purchase must not be null, since its toString is called for the log line before it is
     * forwarded.
     */
    public void verifyPurchase(Purchase purchase, String customerId) {
        LogUtils.d(TAG, "verifyPurchase purchase = " + purchase.toString());
        PurchaseVerifier.getInstance().verifyPurchase(purchase, customerId);
    }
}
