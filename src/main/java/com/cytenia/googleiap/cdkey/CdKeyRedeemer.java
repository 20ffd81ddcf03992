/*
 * Checks a redemption code's length locally. If it passes, sends the code with the app key and
 * extra data to IapRequests.checkRedemption, which reports back through the given callback.
 */
package com.cytenia.googleiap.cdkey;

import android.text.TextUtils;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.net.request.RequestParams;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.googleiap.verify.IapRequests;

import java.util.HashMap;
import java.util.Map;

public class CdKeyRedeemer {
    private static final String TAG = CdKeyRedeemer.class.getName();

    /**
     * build params
     *
     * @param cdKey cd key
     * @param extra extra
     * @return request params
     */
    private static Map<String, Object> buildParams(String cdKey, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", ZeusOSSDK.getInstance().getAppkey());
        params.put("code", cdKey);
        // extra is stored exactly as passed, including null.
        params.put("extra", extra);
        return params;
    }

    /**
     * redeem cd key
     *
     * @param cdKey    cd key string
     * @param extra    extra data
     * @param callback result callback
     */
    public static void redeem(String cdKey, String extra, RequestCallback callback) {
        LogUtils.d(TAG, "[use cd key] " + cdKey);
        // Lengths of exactly 5, or 12 and over, are accepted: 5 and 12 pass, 8 fails. A failure
        // uses code 20001 and makes no network request.
        if (TextUtils.isEmpty(cdKey) || (cdKey.length() != 5 && cdKey.length() < 12)) {
            LogUtils.e(TAG, "[use cd key failed] cd key format error");
            if (callback != null) {
                callback.onFailure(20001, "[use cd key failed] cd key format error");
            }

            return;
        }

        RequestParams requestParams = new RequestParams(buildParams(cdKey, extra));
        IapRequests.checkRedemption(requestParams, callback);
    }
}
