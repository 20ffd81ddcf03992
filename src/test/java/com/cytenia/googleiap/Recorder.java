/*
 * Test double implementing the billing listeners and RequestCallback, so one instance can be
 * handed to any billing call. Each call appends a line to calls, which tests compare against
 * expected lists in arrival order; most lines keep the codes and messages, and lists are flattened
 * into one line.
 */
package com.cytenia.googleiap;

import com.android.billingclient.api.Purchase;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.googleiap.api.GooglePurchase;
import com.cytenia.googleiap.api.ProductDetails;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps each billing listener call as a line, e.g. "consumeSuccess tok". */
public class Recorder implements OnConsumeFinishedListener, OnQueryFinishedListener, OnQueryHistoryPurchaseListener,
        OnVerifyPurchaseListener, OnQuerySubValidListener, RequestCallback {

    /**
     * Public and mutable so a test can clear it between phases.
     */
    public final List<String> calls = new ArrayList<>();

    public void onConsumeSuccess(String token) { calls.add("consumeSuccess " + token); }
    /**
     * An empty message still adds the space, giving "consumeFail 20001 ".
     */
    public void onConsumeFail(int code, String message) { calls.add("consumeFail " + code + " " + message); }
    public void onRepeatConsume(String token) { calls.add("repeatConsume " + token); }
    /**
     * Each product as game id=price, in the order given, e.g. "querySuccess inapp NoAds=$1.99".
     */
    public void onQuerySuccess(String type, List<ProductDetails> details) {
        StringBuilder line = new StringBuilder("querySuccess " + type);
        for (ProductDetails item : details) {
            line.append(" ").append(item.getGameProductId()).append("=").append(item.getSkuDetails().getPrice());
        }
        calls.add(line.toString());
    }
    /**
     * Only the code is kept; the message is dropped.
     */
    public void onQueryFail(int code, String message) { calls.add("queryFail " + code); }
    public void onQueryError() { calls.add("queryError"); }
    /**
     * Each purchase adds its sku after the type and response code.
     */
    public void onPurchaseHistoryResponse(String type, int code, List<Purchase> list) {
        StringBuilder line = new StringBuilder("history " + type + " " + code);
        for (Purchase purchase : list) {
            line.append(" ").append(purchase.getSku());
        }
        calls.add(line.toString());
    }
    public void onVerifyFinish(GooglePurchase purchase) {
        // Verify status, product id and order id, e.g. "verifyFinish VERIFIED com.welsatec.noads "
        // followed by the order id.
        calls.add("verifyFinish " + purchase.getVerifyStatus() + " " + purchase.getProductId() + " " + purchase.getTradeOrderId());
    }
    public void onVerifyError(int code, String message) { calls.add("verifyError " + code + " " + message); }
    public void onQuerySubValidSuccess(boolean valid) { calls.add("subValid " + valid); }
    public void onQuerySubValidFail(int code, String message) { calls.add("subValidFail " + code + " " + message); }
    public void onSuccess(String data) { calls.add("success " + data); }
    public void onFailure(int code, String message) { calls.add("failure " + code + " " + message); }
}
