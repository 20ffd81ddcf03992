package com.cytenia.base.common.net;

/**
 * Result of a request to the game's server, on the main thread. onSuccess gets the reply's data.
 */
public interface RequestCallback {

    void onSuccess(String result);

    void onFailure(int code, String msg);
}
