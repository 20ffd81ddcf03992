package com.cytenia.googleiap.api;

import com.android.billingclient.api.SkuDetails;

/**
 * Store details of a product together with the game's id for it.
 */
public class ProductDetails {
    private String gameProductId;
    private SkuDetails skuDetails;

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
