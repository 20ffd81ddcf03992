/*
 * Turns the verify-purchase HTTP response into listener calls and analytics events. A body that
 * parses to a GooglePurchase goes to onVerifyFinish whatever its verify status, and analytics logs
 * success only for VERIFIED. An empty body (10003) or a parse that yields null (10002) becomes
 * onVerifyError, as does a transport failure with its own code.
 */
package com.cytenia.googleiap.verify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.analytics.AnalyticsEvents;
import com.cytenia.googleiap.api.GooglePurchase;
import com.cytenia.googleiap.api.constants.IapVerifyStatusEnum;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;

final class VerifyCallback implements RequestCallback {
    final OnVerifyPurchaseListener listener;

    VerifyCallback(OnVerifyPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        LogUtils.d(IapRequests.TAG, "verify onFailed code = " + resultCode + "; msg = " + msg);
        if (listener != null) {
            listener.onVerifyError(resultCode, msg);
        }

        AnalyticsEvents.logVerifyError(resultCode);
    }

    @Override
    public void onSuccess(String result) {
        int errCode;
        String errMsg;

        if (!TextUtils.isEmpty(result)) {
            GooglePurchase verifyData = JSON.parseObject(result, GooglePurchase.class);
            if (verifyData != null) {
                LogUtils.d(IapRequests.TAG, "verify success : " + verifyData.toString());
                if (listener != null) {
                    listener.onVerifyFinish(verifyData);
                }

                // Any status other than VERIFIED, including null, is logged as a failed
                // verification.
                if (verifyData.getVerifyStatus() == IapVerifyStatusEnum.VERIFIED) {
                    AnalyticsEvents.logVerifySuccess(verifyData.getProductId(), verifyData.getTradeOrderId());
                } else {
                    AnalyticsEvents.logVerifyFailed(verifyData.getProductId(), verifyData.getTradeOrderId());
                }

                return;
            } else {
                errCode = 10002;
                errMsg = "[RequestCenter]json error";
            }
        } else {
            errCode = 10003;
            errMsg = "[RequestCenter] callback result is null";
        }

        // Only the two error branches reach this point; analytics is logged even when no listener
        // is set.
        if (listener != null) {
            listener.onVerifyError(errCode, errMsg);
        }

        AnalyticsEvents.logVerifyError(errCode);
    }
}
