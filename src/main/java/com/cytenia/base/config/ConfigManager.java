/*
 * Holds app configuration in static state. init reads the bundled googleplay_params.json asset,
 * takes appKey and serverUrl from it, stores its iapConfig, iaaConfig and statConfig sections as
 * JSON strings, then requests the same sections from the server; ConfigLoadCallback later merges
 * the response through parseConfigs. Getters return whatever has been merged so far, or null for a
 * section never seen.
 */
package com.cytenia.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytenia.base.common.net.RequestProxy;
import com.cytenia.base.common.net.request.RequestParams;
import com.cytenia.base.common.utils.IoUtils;
import com.cytenia.base.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {

    final static String TAG = ConfigManager.class.getName();

    private static String appKey;

    private static String serverUrl;

    /**
     * Keyed by section name; each value is that section re-serialized as a JSON string.
     */
    private static Map<String, String> configs = new HashMap<>();

    public static void init(Context context) {
        String defaultParams = readAsset(context, "googleplay_params.json");
        LogUtils.d(TAG, "defaultParams = " + defaultParams);
        // Must run before requestServerParams, which sends appKey as a query parameter; if the
        // asset is missing, appKey stays null.
        parseAppKey(defaultParams);
        parseConfigs(defaultParams);
        requestServerParams();
    }

    public static String getStatConfig() {
        return configs.get("statConfig");
    }

    /**
     * Only the bundled asset sets these two fields; server responses go through parseConfigs and
     * never change them.
     */
    private static void parseAppKey(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            appKey = jsonObject.getString("appKey");
            serverUrl = jsonObject.getString("serverUrl");
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Merge, not replace: a section present in the input overwrites the stored one, an absent
     * section keeps its earlier value, and keys other than the three sections are ignored.
     */
    static void parseConfigs(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null) {
                JSONObject jsonIapConfig = jsonObject.getJSONObject("iapConfig");
                JSONObject jsonIaaConfig = jsonObject.getJSONObject("iaaConfig");
                JSONObject jsonStatConfig = jsonObject.getJSONObject("statConfig");

                if (jsonIapConfig != null) {
                    configs.put("iapConfig", jsonIapConfig.toString());
                }
                if (jsonIaaConfig != null) {
                    configs.put("iaaConfig", jsonIaaConfig.toString());
                }
                if (jsonStatConfig != null) {
                    configs.put("statConfig", jsonStatConfig.toString());
                }
            }
        }
    }

    public static String getIaaConfig() {
        return configs.get("iaaConfig");
    }

    public static String getIapConfig() {
        return configs.get("iapConfig");
    }

    /**
     * Returns the asset decoded as UTF-8, or null for a null context, an empty path or any
     * exception while opening or reading, which is logged as file not found.
     */
    private static final String readAsset(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.getAssets().open(path);

            out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream; the len bytes filled in each 1024-byte chunk are
            // copied.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogUtils.w(TAG, "[file not found] " + path);
        } finally {
            IoUtils.close(out);
            IoUtils.close(in);
        }
        return null;
    }

    private static void requestServerParams() {
        RequestParams params = new RequestParams();
        params.put("appKey", appKey);
        params.put("channel", "googleplay");
        RequestProxy.sendGetRequest("/api/client/v1/config/gameconfig",
                params, new ConfigLoadCallback());
    }
}
