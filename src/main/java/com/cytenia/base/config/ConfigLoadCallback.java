/*
 * Receives the server config response: a failure is only logged, and a non-empty body is handed to
 * ConfigManager.parseConfigs, which merges it over the values loaded from the bundled asset.
 */
package com.cytenia.base.config;

import android.text.TextUtils;

import com.cytenia.base.common.net.RequestCallback;
import com.cytenia.base.common.utils.LogUtils;

final class ConfigLoadCallback implements RequestCallback {

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.d(ConfigManager.TAG, "[loadServerParams onFailure]"
                +" code = " + code + "; msg = " + msg);
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(ConfigManager.TAG, "[loadServerParams onSuccess] result = " + result);
        // An empty body leaves the existing configs untouched.
        if (!TextUtils.isEmpty(result)) {
            ConfigManager.parseConfigs(result);
        }
    }
}
