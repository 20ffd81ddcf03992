/*
 * Sends GET and POST requests to ConfigManager's server URL joined with a path, using one shared
 * OkHttp client with 15-second connect and read timeouts and the socket factory and trust manager
 * from SslUtils. A GET puts the parameters in the query string and a POST puts them in a
 * URL-encoded form body. In both cases null values are skipped and other values are turned to text
 * with String.valueOf. Each call is queued asynchronously, and its result goes to a
 * ResponseCallback that wraps the caller's callback.
 */
package com.cytenia.base.common.net;

import com.cytenia.base.common.net.callback.ResponseCallback;
import com.cytenia.base.common.net.request.RequestParams;
import com.cytenia.base.common.net.ssl.SslUtils;
import com.cytenia.base.common.utils.LogUtils;
import com.cytenia.base.config.ConfigManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends requests to the game's server, whose address is the serverUrl setting of the params.
 */
public class RequestProxy {

    private static final String TAG = RequestProxy.class.getName();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .sslSocketFactory(SslUtils.createSslSocketFactory(), SslUtils.createTrustManager())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void sendGetRequest(String path, RequestParams params, RequestCallback callback) {
        // HttpUrl.get throws on a malformed URL, such as an empty server URL, before any request
        // is sent.
        HttpUrl.Builder url = HttpUrl.get(ConfigManager.getServerUrl() + path).newBuilder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            if (entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(url.build()).get().build(), callback);
    }

    public static void sendPostRequest(String path, RequestParams params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(ConfigManager.getServerUrl() + path).post(body.build()).build(), callback);
    }

    private static void send(Request request, RequestCallback callback) {
        LogUtils.d(TAG, "okhttp request = " + request.method() + " " + request.url());
        client.newCall(request).enqueue(new ResponseCallback(callback));
    }
}
