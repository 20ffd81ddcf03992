/*
 * Receives the server's verify result for a purchase, or an error code and message.
 */
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.GooglePurchase;

public interface OnVerifyPurchaseListener {

    void onVerifyFinish(GooglePurchase googlePurchase);

    void onVerifyError(int responseCode, String message);
}
