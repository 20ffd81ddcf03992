package com.cytenia.base.common.net.callback;

/**
 * Runs on the main thread and hands the reply's body to ResponseCallback.parseResponse.
 */
class CallResponse implements Runnable {

    final ResponseCallback callback;
    final String result;

    CallResponse(ResponseCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.parseResponse(result);
    }
}
