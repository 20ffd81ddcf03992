/*
 * Parses the subscription answer and reports it to the listener as a boolean; a failure's code and
 * message pass through unchanged after logging.
 */
package com.cytenia.googleiap.verify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;

/**
 * Reports the server's subscription answer, data {"valid": true|false}, to the listener.
 */
final class SubsValidCallback implements RequestCallback {
    final OnQuerySubValidListener listener;

    SubsValidCallback(OnQuerySubValidListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(IapRequests.TAG, "query subs valid : " + result);
        JSONObject data = JSON.parseObject(result);
        if (listener != null) {
            // A null parse result or a missing valid key reports false, so a reply without the key
            // never counts as valid.
            listener.onQuerySubValidSuccess(data != null && data.getBooleanValue("valid"));
        }
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        LogUtils.e(IapRequests.TAG, "query subs valid failed code = " + resultCode + "; msg = " + msg);
        if (listener != null) {
            listener.onQuerySubValidFail(resultCode, msg);
        }
    }
}
