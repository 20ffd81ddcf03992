/*
 * A singleton front end that holds product ids, listeners and flags, and passes work on to
 * ProductCache and BillingClientManager. Callers set ids and listeners and then call init. init
 * parses the product catalog and starts the billing client with BillingSetupCallback and
 * PurchaseUpdateCallback, both bound to this instance. Those callbacks read and write the
 * package-private fields here, and a successful setup sets initialized, which gates the inventory
 * queries. A purchase looks up SkuDetails that only those queries put in the cache.
 */
package com.cytenia.googleiap.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnPurchaseFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnStartSetupFinishedListener;
import com.cytenia.googleiap.billing.callback.PurchaseCallback;
import com.cytenia.googleiap.billing.callback.SetupCallback;
import com.cytenia.googleiap.billing.client.BillingClientManager;
import com.cytenia.googleiap.catalog.ProductCache;

import java.util.List;

/**
 * billing manager
 */
public class BillingManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BillingManager instance;
    private static final Object lock = new Object();
    static final String TAG = BillingManager.class.getName();

    /**
     * These fields are package-private so BillingSetupCallback and PurchaseUpdateCallback in this
     * package can read them directly.
     */
    String[] inAppProductIds;
    String[] subsProductIds;
    OnPurchaseFinishedListener purchaseListener;
    private OnQueryHistoryPurchaseListener historyListener;
    OnStartSetupFinishedListener setupListener;
    OnConsumeFinishedListener consumeListener;
    private OnQueryFinishedListener queryListener;

    /**
     * consume purchase info automatically
     */
    boolean autoConsume = false;
    /**
     * Set by setAutoVerify; no method in this class reads it.
     */
    boolean autoVerify = false;
    /**
     * Only BillingSetupCallback.onSuccess sets this to true, so a second init call made before
     * setup answers is not blocked.
     */
    boolean initialized = false;
    /**
     * obfuscated accountId
     */
    String obfuscatedAccountId;
    /**
     * Both callbacks are built from field initializers with this, so they act on the same
     * singleton.
     */
    private SetupCallback setupCallback = new BillingSetupCallback(this);
    private PurchaseCallback purchaseUpdateListener = new PurchaseUpdateCallback(this);

    private BillingManager() {
    }

    /**
     * launch purchase flow
     *
     * @param activity   activity
     * @param productId  product id
     */
    private void launchPurchase(Activity activity, String productId) {
        // If no purchase listener is set, bad input just returns with nothing logged.
        if (activity == null || TextUtils.isEmpty(productId)) {
            if (purchaseListener != null) {
                LogUtils.e(TAG, "[purchase] activity or productId is null");
                purchaseListener.onPurchaseError("activity or productId is null");
            }

            return;
        }

        ProductCache productCache = ProductCache.getInstance();

        // This is null when the product id has no sku or its inventory query has not yet returned
        // and cached the details.
        SkuDetails skuDetails = productCache.getSkuDetailsByProductId(productId);

        BillingClientManager.getInstance().launchPurchaseFlow(activity, skuDetails);
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * purchase
     *
     * @param activity    activity
     * @param productId   product id
     * @param accountId obfuscated accountId
     */
    public void purchase(Activity activity, String productId, String accountId) {
        // The id is stored, not passed along, so each purchase or purchaseSubs call overwrites the
        // previous value.
        obfuscatedAccountId = accountId;
        launchPurchase(activity, productId);
    }

    public void init(Context context) {
        // Returns early only after setup has succeeded; a failed setup leaves the flag false, so
        // init can be retried.
        if (initialized) {
            LogUtils.d(TAG, "sdk has init already");
            return;
        }

        if (context == null) {
            LogUtils.e(TAG, "context is null");
            if (setupListener != null) {
                setupListener.onSetupError();
            }

            initialized = false;
            return;
        }

        // At least one array must be non-empty; for example, inApp null with subs {} fails here
        // and notifies onSetupError.
        if ((inAppProductIds == null || inAppProductIds.length <= 0)
                && (subsProductIds == null || subsProductIds.length <= 0)) {
            LogUtils.e(TAG, "product is null");
            if (setupListener != null) {
                setupListener.onSetupError();
            }

            initialized = false;
            return;
        }

        // ProductCache.init returns false when the catalog lacks a sku for some configured id. In
        // that case the billing client is not started and setupListener is not called.
        if (ProductCache.getInstance().init(inAppProductIds, subsProductIds)) {
            BillingClientManager.getInstance().init(context, setupCallback, purchaseUpdateListener);
        } else {
            initialized = false;
        }
    }

    /**
     * set consume callback listener
     *
     * @param listener OnConsumeFinishedListener
     */
    public void setConsumeListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
    }

    /**
     * set purchase callback listener
     *
     * @param listener OnPurchaseFinishedListener
     */
    public void setPurchaseListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
    }

    /**
     * set query sku details callback listener
     *
     * @param listener OnQueryFinishedListener
     */
    public void setQueryListener(OnQueryFinishedListener listener) {
        queryListener = listener;
    }

    /**
     * set history purchase info callback listener
     *
     * @param listener OnQueryHistoryPurchaseListener
     */
    public void setHistoryListener(OnQueryHistoryPurchaseListener listener) {
        historyListener = listener;
    }

    /**
     * set setup callback listener
     *
     * @param listener OnStartSetupFinishedListener
     */
    public void setSetupListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
    }

    /**
     * consume by purchaseToken async
     *
     * @param purchaseToken purchaseToken
     */
    public void consumeAsync(String purchaseToken) {
        // The fail callback gets code 20001 along with the null or empty token.
        if (TextUtils.isEmpty(purchaseToken)) {
            LogUtils.e(TAG, "[consumeAsync] purchaseToken is null ");
            if (consumeListener != null) {
                consumeListener.onConsumeFail(20001, purchaseToken);
            }

            return;
        }

        // The consume result goes to whichever listener is set at call time, not through this
        // class.
        BillingClientManager.getInstance().consumePurchase(purchaseToken, consumeListener);
    }

    /**
     * set whether consume purchase info automatically
     *
     * @param consumeAuto automatically
     */
    public void setAutoConsume(boolean consumeAuto) {
        autoConsume = consumeAuto;
    }

    /**
     * set inAppProductIds
     *
     * @param inAppProductId in app product ids
     */
    public void setInAppProductIds(String[] inAppProductId) {
        inAppProductIds = inAppProductId;
    }

    /**
     * purchase subs
     *
     * @param activity  activity
     * @param productId product id
     */
    public void purchaseSubs(Activity activity, String productId, String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        launchPurchase(activity, productId);
    }

    /**
     * query purchases
     *
     * @param type inapp or subs
     * @return List<Purchase>
     */
    public List<Purchase> queryPurchases(String type) {
        // type should be BillingClient.SkuType.INAPP or SUBS; the list from the client manager is
        // returned unchanged.
        List<Purchase> purchases = BillingClientManager.getInstance().queryPurchases(type);

        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "[queryPurchases] " + purchase.toString());
                // Only inapp purchases are consumed automatically; subscriptions are just logged.
                if (autoConsume && type.equals(BillingClient.SkuType.INAPP)) {
                    // consume purchase info automatically
                    consumeAsync(purchase.getPurchaseToken());
                }
            }
        }

        return purchases;
    }

    /**
     * set subsProductIds
     *
     * @param subsProductId subs product ids
     */
    public void setSubsProductIds(String[] subsProductId) {
        subsProductIds = subsProductId;
    }

    /**
     * set whether verify purchase info automatically
     *
     * @param autoVerify verify automatically
     */
    public void setAutoVerify(boolean autoVerify) {
        this.autoVerify = autoVerify;
    }

    /**
     * query inapp purchase history
     */
    public void queryInAppHistory() {
        // The listener is passed at call time, so calling setHistoryListener later does not
        // redirect a query already started.
        BillingClientManager.getInstance().queryPurchaseHistory(BillingClient.SkuType.INAPP, historyListener);
    }

    /**
     * query subs purchase history
     */
    public void querySubsHistory() {
        BillingClientManager.getInstance().queryPurchaseHistory(BillingClient.SkuType.SUBS, historyListener);
    }

    /**
     * batch query inapp SkuDetails
     */
    public void queryInventoryInApp() {
        // Before setup succeeds, this reports onQueryError instead of calling the billing client.
        if (initialized) {
            ProductCache.getInstance().queryInApp(queryListener);
        } else {
            LogUtils.e(TAG, "[queryInventoryInApp] sdk not init");
            if (queryListener != null) {
                queryListener.onQueryError();
            }
        }
    }

    /**
     * batch query subs SkuDetails
     */
    public void queryInventorySubs() {
        if (initialized) {
            ProductCache.getInstance().querySubs(queryListener);
        } else {
            LogUtils.e(TAG, "[queryInventorySubs] sdk not init success");
            if (queryListener != null) {
                queryListener.onQueryError();
            }
        }
    }

}
