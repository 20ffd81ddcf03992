/*
 * Receives the result of consuming a purchase: success, failure, or repeat.
 */
package com.cytenia.googleiap.api.listener;

public interface OnConsumeFinishedListener {

    void onConsumeSuccess(String purchaseToken);

    void onConsumeFail(int responseCode, String message);

    void onRepeatConsume(String purchaseToken);
}
