/*
 * Static wrapper over one private SharedPreferences file, simple_pref, with typed save and get
 * pairs. Every method first checks for a null context or an empty key. On that check it does
 * nothing, or returns null for strings, false, 0, 0.0f or 0L. Writes use apply, so they show up in
 * memory at once and are written to disk in the background. saveAndEncryptString and
 * getAndDecryptString add a PayloadCodec layer over the plain string calls, so an encoded value
 * must be read back through the decoding getter.
 */
package com.cytenia.base.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cytenia.base.crypto.PayloadCodec;

public class SPUtils {

    private static final String SP_NAME = "simple_pref";
    private static final String TAG = SPUtils.class.getName();

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        // Removes every key in this file, including the encoded ones.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    //解密
    private static String decrypt(String encrypted) {
        // Returns null both for empty input and when PayloadCodec throws; the exception is only
        // logged, so callers cannot tell the two cases apart.
        try {
            if (!TextUtils.isEmpty(encrypted)) {
                return PayloadCodec.decode(encrypted);
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "[decrypt exception] ", ex);
        }
        return null;
    }
    //加密
    private static String encrypt(String str) {
        // Same contract as decrypt: null for empty input or on a codec failure, which
        // saveAndEncryptString treats as nothing to write.
        try {
            if (!TextUtils.isEmpty(str)) {
                return PayloadCodec.encode(str);
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "[encrypt exception] ", ex);
        }
        return null;
    }

    public static String getAndDecryptString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // getString gives "" for an absent key, and the emptiness check below turns that into null
        // instead of passing it to the codec.
        String encrypted = getString(context, key);
        if (!TextUtils.isEmpty(encrypted)) {
            return decrypt(encrypted);
        }
        return null;
    }

    public static boolean getBoolean(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static float getFloat(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0.0f;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, 0.0f);
    }

    public static int getInt(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0L;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static String getString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // An absent key reads as an empty string, while a null context or empty key gives null, so
        // callers should test the result with TextUtils.isEmpty.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void saveAndEncryptString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // An empty value deletes the key instead of storing an encoded empty string, so a later
        // getAndDecryptString returns null.
        if (TextUtils.isEmpty(value)) {
            remove(context, key);
            return;
        }

        String encrypted = encrypt(value);
        // If encoding fails, the previously stored value is left untouched.
        if (encrypted != null) {
            saveString(context, key, encrypted);
        }
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }


}
