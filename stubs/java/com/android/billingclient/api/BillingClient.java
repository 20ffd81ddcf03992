/*
 * Calls here work even before startConnection, while Play Billing's client answers calls made
 * before it is ready with SERVICE_DISCONNECTED.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play Billing 3.x's BillingClient and the Play Store behind it. It connects with OK;
 * its products come from billing_products.json (stubs/resources); a purchase flow ends cancelled
 * unless a test's own setNextPurchaseState call makes the next one paid or pending. What was bought
 * is kept for queryPurchases and the history; consume and acknowledge change that record. Results
 * are delivered on the main thread.
 */
public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    /** The store's record: what the user owns now, and every purchase made. */
    private static final List<JSONObject> owned = new ArrayList<>();
    private static final List<JSONObject> history = new ArrayList<>();
    private static int nextPurchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's call: the next purchase flow ends PURCHASED or PENDING instead of cancelled. */
    public static synchronized void setNextPurchaseState(int purchaseState) {
        nextPurchaseState = purchaseState;
    }

    /**
     * Ignores the context, which Play Billing's client needs to bind to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails item : products().values()) {
            if (params.skus.contains(item.getSku()) && item.getType().equals(params.type)) {
                details.add(item);
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * Opens no purchase screen and ignores the activity, unlike Play Billing; the outcome comes
     * from setNextPurchaseState, which is reset after each flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails sku = params.skuDetails;
        BillingResult result;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            int state = nextPurchaseState;
            nextPurchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;
            if (SkuType.INAPP.equals(sku.getType()) && find(sku.getSku(), "productId") != null) {
                result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (state == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled.");
            } else {
                JSONObject json = new JSONObject(Map.of("orderId", "GPA." + UUID.randomUUID(),
                        "productId", sku.getSku(), "purchaseToken", UUID.randomUUID().toString(),
                        "purchaseState", state, "acknowledged", false));
                owned.add(json);
                history.add(json);
                purchases = List.of(purchase(json));
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(result, updated));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : owned) {
                if (skuType.equals(products().get(json.optString("productId")).getType())) {
                    list.add(purchase(json));
                }
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : history) {
                if (skuType.equals(products().get(json.optString("productId")).getType())) {
                    records.add(new PurchaseHistoryRecord(json.toString(), ""));
                }
            }
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), records));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult result;
        synchronized (BillingClient.class) {
            JSONObject json = find(params.purchaseToken, "purchaseToken");
            if (json == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            } else if (json.optInt("purchaseState") != Purchase.PurchaseState.PURCHASED) {
                result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Purchase is not paid yet.");
            } else {
                owned.remove(json);
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult result;
        synchronized (BillingClient.class) {
            JSONObject json = find(params.purchaseToken, "purchaseToken");
            if (json == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            } else {
                try {
                    json.put("acknowledged", true);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    private static JSONObject find(String value, String key) {
        for (JSONObject json : owned) {
            if (json.optString(key).equals(value)) {
                return json;
            }
        }
        return null;
    }

    private static Purchase purchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Map<String, SkuDetails> products() {
        if (products.isEmpty()) {
            try (InputStream in = BillingClient.class.getClassLoader().getResourceAsStream("billing_products.json")) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    SkuDetails details = new SkuDetails(array.getJSONObject(i).toString());
                    products.put(details.getSku(), details);
                }
            } catch (Exception e) {
                throw new IllegalStateException("billing_products.json", e);
            }
        }
        return products;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, while Play Billing's build throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a null listener, while Play Billing's build throws IllegalArgumentException for
         * one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
