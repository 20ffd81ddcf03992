package com.cytenia.googleiap.verify;

import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.net.RequestProxy;
import com.cytenia.base.common.net.request.RequestParams;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;

/**
 * iap network request
 */
public class IapRequests {
    /**
     * Shared with VerifyCallback so verify logs use the same tag.
     */
    final static String TAG = IapRequests.class.getName();
    private static final String GET_REDEMPTION_PATH = "/api/client/v1/redemption/check";
    private static final String VERIFY_PURCHASE_PATH = "/api/client/v1/iap/verify";
    private static final String GET_SUB_VALID_PATH = "/api/client/v1/iap/query";

    /**
     * check cdKey validation
     *
     * @param requestParams request params
     * @param requestCallback callback
     */
    public static void checkRedemption(RequestParams requestParams, RequestCallback requestCallback) {
        // Redemption check is a GET. RedemptionCallback wraps the caller's callback.
        RequestProxy.sendGetRequest(GET_REDEMPTION_PATH, requestParams, new RedemptionCallback(requestCallback));
    }

    /**
     * query subs valid state
     *
     * @param requestParams request params
     * @param listener callback listener
     */
    public static void queryIap(RequestParams requestParams, OnQuerySubValidListener listener) {
        // Subscription validity query is a GET. SubsValidCallback reports to the listener.
        RequestProxy.sendGetRequest(GET_SUB_VALID_PATH, requestParams, new SubsValidCallback(listener));
    }

    /**
     * verify purchase token
     *
     * @param requestParams request params
     * @param listener callback listener
     */
    public static void verifyPurchase(RequestParams requestParams, OnVerifyPurchaseListener listener) {
        // Verify is the only POST here. The response is handled by VerifyCallback.
        RequestProxy.sendPostRequest(VERIFY_PURCHASE_PATH, requestParams, new VerifyCallback(listener));
    }
}
