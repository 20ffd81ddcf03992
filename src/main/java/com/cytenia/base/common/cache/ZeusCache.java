/*
 * Wraps SPUtils in a single instance that keeps the application context from init and passes it,
 * with each key, to SPUtils' static getters and savers. Any call made before init passes a null
 * context.
 */
package com.cytenia.base.common.cache;

import android.content.Context;

import com.cytenia.base.common.utils.SPUtils;

/**
 * The SDK's key-value cache over SPUtils' preferences file. init(Context) must run first.
 */
public class ZeusCache {

    private static final ZeusCache instance = new ZeusCache();

    private Context context;

    public static ZeusCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is stored instead of the given one, so an activity passed in
        // here is not held after it ends.
        this.context = context.getApplicationContext();
    }

    public int getInt(String key) {
        return SPUtils.getInt(context, key);
    }

    public long getLong(String key) {
        return SPUtils.getLong(context, key);
    }

    public String getString(String key) {
        return SPUtils.getString(context, key);
    }

    public void saveInt(String key, int value) {
        SPUtils.saveInt(context, key, value);
    }

    public void saveLong(String key, long value) {
        SPUtils.saveLong(context, key, value);
    }

    public void saveString(String key, String value) {
        SPUtils.saveString(context, key, value);
    }
}
