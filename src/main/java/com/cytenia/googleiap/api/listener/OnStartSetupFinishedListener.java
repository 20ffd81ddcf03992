/*
 * Receives whether billing setup succeeded, failed with a response code, or errored.
 */
package com.cytenia.googleiap.api.listener;

public interface OnStartSetupFinishedListener {

    void onSetupSuccess();

    void onSetupFail(int responseCode);

    void onSetupError();
}
