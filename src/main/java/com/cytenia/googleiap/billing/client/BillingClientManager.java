/*
 * Wraps one lazily built BillingClient behind a process-wide instance and relays its asynchronous
 * replies to caller-supplied callbacks. init stores the context and the setup and purchase
 * callbacks, then connect builds the client and starts the connection, whose result
 * SetupStateListener forwards to setupCallback. The three listeners built in the constructor read
 * setupCallback, purchaseCallback and consumeListener from this object when replies arrive, while
 * SKU, history and acknowledgement requests get a fresh handler each. The purchase, acknowledge,
 * consume and history calls skip the client when init has not built it, whereas the SKU queries
 * call it directly and so need init first.
 */
package com.cytenia.googleiap.billing.client;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.analytics.AnalyticsEvents;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.billing.callback.PurchaseCallback;
import com.cytenia.googleiap.billing.callback.SetupCallback;
import com.cytenia.googleiap.billing.callback.SkuQueryCallback;

import java.util.List;

public class BillingClientManager {

    static final String TAG = BillingClientManager.class.getName();

    /**
     * Guards only the first creation in getInstance; once the instance exists, callers return it
     * without locking.
     */
    private static final Object LOCK = new Object();
    private static BillingClientManager instance;
    private BillingClientStateListener stateListener;
    private PurchasesUpdatedListener purchasesListener;
    private ConsumeResponseListener consumeResponseListener;

    /**
     * Set only by init and read only when connect first builds billingClient.
     */
    private Context context;
    /**
     * Null until the first connect; afterwards the same client serves every reconnect and request.
     */
    private BillingClient billingClient;

    /**
     * These are package-visible so the listener classes can read them at reply time.
     * consumeListener is replaced by each consumePurchase call.
     */
    SetupCallback setupCallback;
    PurchaseCallback purchaseCallback;
    OnConsumeFinishedListener consumeListener;


    /**
     * Each listener is created once and holds this manager, so the client registered in connect
     * and every consume request share these same instances.
     */
    public BillingClientManager() {
        stateListener = new SetupStateListener(this);
        purchasesListener = new PurchasesUpdateListener(this);
        consumeResponseListener = new ConsumeResultListener(this);
    }

    /**
     * 支付结果
     *
     * @param responseCode code
     * @param purchase     purchase
     */
    void handlePurchase(int responseCode, Purchase purchase) {
        // With no purchase callback set, the purchase is dropped before the analytics calls, so no
        // success or failure event is logged either.
        if (purchaseCallback != null) {
            // Branches on purchase state, since PurchasesUpdateListener only calls this with code
            // OK; a state that is neither PENDING nor PURCHASED is reported as a failure.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchasePending(responseCode, purchase);
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AnalyticsEvents.logPaySuccess(purchase.getSku(), purchase.getOrderId());
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseCompleted(responseCode, purchase);
                }
            } else {
                AnalyticsEvents.logPayFailed(purchase.getSku(), responseCode);
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseFailed(responseCode);
                }
            }
        }
    }

    private void querySkuDetails(String skuType, List<String> skuList, SkuQueryCallback callback) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(skuList)
                .build();
        // A new handler per query carries that query's type and callback, so in-app and
        // subscription queries report separately. billingClient must already have been built by
        // init.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsHandler(this, skuType, callback));
    }

    public static BillingClientManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new BillingClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client only on the first call, so later calls, such as the reconnect from
     * SetupStateListener, restart the connection on the same client and purchases listener.
     */
    final void connect() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(purchasesListener)
                    .build();
        }
        LogUtils.d(TAG, "start connection to google");
        billingClient.startConnection(stateListener);
    }

    /**
     * 查询用户已购买的商品
     *
     * @param skuType skuType
     * @return List<Purchase>
     */
    public List<Purchase> queryPurchases(String skuType) {
        // Returns null, not an empty list, when the client has not been built yet.
        List<Purchase> purchaseList = null;
        if (billingClient != null) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
            purchaseList = result.getPurchasesList();
        }
        return purchaseList;
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {
        if (skuDetails != null) {
            LogUtils.d(TAG, "[ launchBillingFlow ] skuDetails = " + skuDetails.toString());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            // Without a client the flow is not launched and no purchase callback fires, so the
            // caller gets no answer.
            if (null != billingClient) {
                AnalyticsEvents.logPayStart(skuDetails.getSku());
                billingClient.launchBillingFlow(activity, flowParams);
            }
        } else {
            LogUtils.e(TAG, "skuDetails is null");
        }
    }

    public void init(Context context, SetupCallback setupCallback, PurchaseCallback purchaseCallback) {
        this.context = context;
        this.setupCallback = setupCallback;
        this.purchaseCallback = purchaseCallback;
        // connect runs last because it needs the context and sends its setup result to the
        // setupCallback stored just above.
        this.connect();
    }

    public void acknowledgePurchase(Purchase purchase) {
        // Only PURCHASED purchases that are not yet acknowledged are sent; pending or already
        // acknowledged ones return with no request.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            if (null != billingClient) {
                billingClient.acknowledgePurchase(params, new AcknowledgeResultListener(this, purchase));
            }
        }
    }

    public void consumePurchase(String purchaseToken, OnConsumeFinishedListener listener) {
        // Stored before the client check, so even a skipped consume replaces the listener that the
        // shared ConsumeResultListener will call for any reply still outstanding.
        this.consumeListener = listener;
        if (null != billingClient) {
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            billingClient.consumeAsync(params, consumeResponseListener);
        }
    }

    public void queryPurchaseHistory(String skuType, OnQueryHistoryPurchaseListener listener) {
        if (billingClient != null) {
            billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryHandler(this, listener, skuType));
        }
    }

    /**
     * Uses the in-app type; querySkuDetailsSubs differs only in passing SUBS.
     */
    public void querySkuDetailsInApp(List<String> skuList, SkuQueryCallback callback) {
        querySkuDetails(BillingClient.SkuType.INAPP, skuList, callback);
    }

    public void querySkuDetailsSubs(List<String> skuList, SkuQueryCallback callback) {
        querySkuDetails(BillingClient.SkuType.SUBS, skuList, callback);
    }
}
