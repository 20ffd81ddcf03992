/*
 * Adapts OkHttp's asynchronous Callback to the SDK's RequestCallback. Both outcomes go to the main
 * thread through the shared SDK instance: an I/O failure as a CallFailure, and a response as a
 * CallResponse carrying the body text. parseResponse maps a JSON body of code, msg and data to
 * onSuccess or onFailure, using 10001 for an empty body and 10002 when parsing throws.
 */
package com.cytenia.base.common.net.callback;

import android.text.TextUtils;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ResponseCallback implements Callback {

    static final String TAG = ResponseCallback.class.getName();
    RequestCallback requestCallback;
    protected final String setCookieHeader = "Set-Cookie";

    public ResponseCallback(RequestCallback callback) {
        requestCallback = callback;
    }

    final void parseResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            requestCallback.onFailure(10001, "network error");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            // optInt yields 0 when code is missing or not a number, so such a body reaches
            // onFailure with code 0 and an empty or given msg.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // the server reports success with code 1
            if (code == 1) {
                requestCallback.onSuccess(jsonObject.optString("data"));
            } else {
                requestCallback.onFailure(code, msg);
            }
        } catch (Exception e) {
            requestCallback.onFailure(10002, "json error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        ZeusOSSDK.getInstance().runOnMainThread(new CallFailure(this, e));
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        LogUtils.d(TAG, "okhttp onResponse = " + response.toString());
        // The body is read here on OkHttp's worker thread because string() does blocking I/O and
        // consumes the body, so only the resulting text is handed to the main thread.
        String result = response.body().string();
        LogUtils.d(TAG, "okhttp onResponse = " + result);
        ZeusOSSDK.getInstance().runOnMainThread(new CallResponse(this, result));
    }
}
