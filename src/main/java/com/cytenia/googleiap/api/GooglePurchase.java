/*
 * Holds the server's verify result for one purchase in three plain fields with getters and
 * setters. Its toString serializes the bean through fastjson, so the printed form is the JSON of
 * productId, tradeOrderId and verifyStatus as read through the getters.
 */
package com.cytenia.googleiap.api;

import com.alibaba.fastjson.JSON;
import com.cytenia.googleiap.api.constants.IapVerifyStatusEnum;

/**
 * The server's verify result for one purchase, parsed from the reply's data.
 */
public class GooglePurchase {
    private String productId;
    private String tradeOrderId;
    private IapVerifyStatusEnum verifyStatus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public IapVerifyStatusEnum getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(IapVerifyStatusEnum verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
