/*
 * Reports how a billing connection attempt ended: success, or failure with the returned response
 * code.
 */
package com.cytenia.googleiap.billing.callback;

public interface SetupCallback {

    void onSuccess();

    void onFailure(int responseCode);

}
