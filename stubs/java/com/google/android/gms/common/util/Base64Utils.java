package com.google.android.gms.common.util;

import android.util.Base64;

/**
 * Stand-in for Google Play services' Base64Utils: plain Base64 through android.util.Base64.
 */
public final class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded) {
        return encoded == null ? null : Base64.decode(encoded, Base64.DEFAULT);
    }
}
