/*
 * Wraps a caller's request callback for the redemption request. Each success or failure is logged
 * first, then passed on unchanged: the result string, or the code and message. A null caller
 * callback is allowed, and then the answer is only logged.
 */
package com.cytenia.googleiap.verify;

import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;

/**
 * Logs the redemption check's answer and passes it on to the caller's callback.
 */
final class RedemptionCallback implements RequestCallback {
    final RequestCallback callback;

    RedemptionCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(IapRequests.TAG, "use cd key success : " + result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        LogUtils.e(IapRequests.TAG, "use cd key failed code = " + resultCode + "; msg = " + msg);
        if (callback != null) {
            callback.onFailure(resultCode, msg);
        }
    }
}
