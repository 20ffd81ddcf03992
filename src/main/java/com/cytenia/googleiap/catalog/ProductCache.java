package com.cytenia.googleiap.catalog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.SkuDetails;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.api.ProductDetails;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.billing.client.BillingClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * product cache
 */
public class ProductCache {
    /**
     * Lazily created singleton. It holds the state set by init for the life of the process.
     */
    private static volatile ProductCache instance;
    private static final Object lock = new Object();
    private static final String TAG = ProductCache.class.getName();
    /**
     * inappProductIds
     */
    private String[] inAppProductIds;
    /**
     * subsProductIds
     */
    private String[] subsProductIds;
    /**
     * key: productId, value: platform sku
     */
    private Map<String, String> productIdToSku = new HashMap<>();

    /**
     * subsSkus and inAppSkus are filled only by parseProducts. init clears them first, so a second
     * init call does not append again.
     */
    private List<String> subsSkus = new ArrayList<>();

    private List<String> inAppSkus = new ArrayList<>();

    /**
     * key:sku value:SkuDetails
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    private ProductCache() {
    }

    public static ProductCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProductCache();
                }
            }
        }
        return instance;
    }

    /**
     * dispatch query result to listener
     *
     * @param type       sku type
     * @param skuDetails skuDetails
     * @param listener   Query callback listener
     */
    void dispatchQueryResult(String type, List<SkuDetails> skuDetails, OnQueryFinishedListener listener) {
        // Builds one entry per matching pair of returned detail and product id. A sku mapped from
        // two product ids yields two entries.
        List<ProductDetails> result = new ArrayList<>();
        for (SkuDetails detail : skuDetails) {
            for (Map.Entry<String, String> entry : productIdToSku.entrySet()) {
                if (detail.getSku().equals(entry.getValue())) {
                    if (!skuDetailsMap.containsKey(entry.getValue())) {
                        skuDetailsMap.put(entry.getValue(), detail);
                    }

                    ProductDetails productDetails = new ProductDetails();
                    productDetails.setGameProductId(entry.getKey());
                    productDetails.setSkuDetails(detail);
                    result.add(productDetails);
                }
            }
        }

        if (listener != null) {
            // Success is reported even when no returned sku matches, in which case the list is
            // empty.
            listener.onQuerySuccess(type, result);
        }
    }

    /**
     * parse products data
     *
     * @param skusStr params
     */
    private boolean parseProducts(String skusStr) {
        // Expects {"products":[{"productId":..,"platformSku":..}]}. Every product is mapped, but
        // only requested ids add their sku to inAppSkus or subsSkus. A null object or a missing
        // array leaves the lists empty.
        JSONObject jsonObject = JSON.parseObject(skusStr);
        if (jsonObject != null) {
            JSONArray skusArray = jsonObject.getJSONArray("products");
            if (skusArray != null) {
                for (int i = 0; i < skusArray.size(); i++) {
                    JSONObject product = skusArray.getJSONObject(i);
                    if (product != null) {
                        String productId = product.getString("productId");
                        String platformSku = product.getString("platformSku");
                        productIdToSku.put(productId, platformSku);

                        if (inAppProductIds != null && inAppProductIds.length > 0) {
                            for (String prodId : inAppProductIds) {
                                if (prodId.equals(productId)) {
                                    inAppSkus.add(platformSku);
                                }
                            }
                        }

                        if (subsProductIds != null && subsProductIds.length > 0) {
                            for (String prodId : subsProductIds) {
                                if (prodId.equals(productId)) {
                                    subsSkus.add(platformSku);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each requested id must have found exactly one sku. For example, 3 requested inapp ids
        // with only 2 present in the config gives 3 != 2, so this returns false. A null or empty
        // id array skips its check.
        if (inAppProductIds != null && inAppProductIds.length > 0 && inAppProductIds.length != inAppSkus.size()) {
            // check inAppProduct to sku size
            LogUtils.e(TAG, "in app product id size error");
            return false;
        }

        if (subsProductIds != null && subsProductIds.length > 0 && subsProductIds.length != subsSkus.size()) {
            // check subsProduct to sku size
            LogUtils.e(TAG, "subs product id size error");
            return false;
        }

        return true;
    }

    /**
     * get product id by sku
     *
     * @param sku sku
     * @return product id
     */
    public String getProductId(String sku) {
        // Linear scan. Returns "" rather than null when no mapping exists. If two ids share a sku,
        // the one found first in HashMap order wins.
        for (Map.Entry<String, String> entry : productIdToSku.entrySet()) {
            if (entry.getValue().equals(sku)) {
                return entry.getKey();
            }
        }

        return "";
    }

    /**
     * query inapp sku
     *
     * @param listener query callback
     */
    public void queryInApp(OnQueryFinishedListener listener) {
        BillingClientManager.getInstance().querySkuDetailsInApp(inAppSkus, new QueryCallback(this, listener));
    }

    /**
     * init product cache and parse products
     *
     * @param inApp product id
     * @param subs  product id
     * @return boolean result
     */
    public boolean init(String[] inApp, String[] subs) {
        // The ids must be stored before parsing, because parseProducts filters by them.
        subsProductIds = subs;
        inAppProductIds = inApp;
        subsSkus.clear();
        inAppSkus.clear();
        String iapParams = ZeusOSSDK.getInstance().getIAPParams();
        LogUtils.d(TAG, "iapParams = " + iapParams);

        return parseProducts(iapParams);
    }

    /**
     * get sku
     *
     * @param productId product id
     * @return sku
     */
    public String getSku(String productId) {
        // Null for an empty id and for an id with no mapping.
        if (!TextUtils.isEmpty(productId)) {
            return productIdToSku.get(productId);
        }

        return null;
    }

    /**
     * query subs
     *
     * @param listener Query callback listener
     */
    public void querySubs(OnQueryFinishedListener listener) {
        BillingClientManager.getInstance().querySkuDetailsSubs(subsSkus, new QueryCallback(this, listener));
    }

    /**
     * get skuDetails by productId
     *
     * @param productId product id
     * @return SkuDetails
     */
    public SkuDetails getSkuDetailsByProductId(String productId) {
        // Null until a query has stored details under this id's sku.
        String sku = productIdToSku.get(productId);
        return skuDetailsMap.get(sku);
    }

    /**
     * get skuDetails by sku
     *
     * @param sku sku
     * @return SkuDetails
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

}
