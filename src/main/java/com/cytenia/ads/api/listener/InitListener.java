/*
 * Callbacks for the end of ads init: finished, or failed with a reason.
 */
package com.cytenia.ads.api.listener;

public interface InitListener {

    void onFinish();

    void onFailed(String error);
}
