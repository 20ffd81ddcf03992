/*
 * Reversible text scrambling: encode turns the UTF-8 text into Base64, XORs those bytes with the
 * repeating key and the low byte of each index, then Base64-encodes the result; decode undoes the
 * steps in reverse order.
 */
package com.cytenia.base.crypto;

import com.google.android.gms.common.util.Base64Utils;
import com.cytenia.base.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class PayloadCodec {

    private final static String TAG = PayloadCodec.class.getName();

    private static final byte[] key = "KEY_PLACEHOLDER".getBytes();

    public static String decode(String payload) {
        String value = "";
        // Only encoding errors are caught; in that case the result is the empty string.
        try {
            byte[] masked = Base64Utils.decode(payload);
            byte[] encoded = xor(masked);
            byte[] plain = Base64Utils.decode(new String(encoded, "utf-8"));
            value = new String(plain, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.w(TAG, e.getMessage());
        }
        return value;
    }

    /**
     * XOR is its own inverse, so encode and decode share this mask; at index 300 the index term is
     * 300 & 0xFF = 44. Null or empty input is returned as is.
     */
    private static byte[] xor(byte[] source) {
        if (source == null || source.length == 0) return source;
        byte[] result = new byte[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = (byte) (source[i] ^ (key[i % key.length]) ^ (0xFF & i));
        }
        return result;
    }

    public static String encode(String payload) {
        String value = "";
        try {
            byte[] masked = xor(Base64Utils.encode(payload.getBytes("utf-8")).getBytes("utf-8"));
            value = Base64Utils.encode(masked);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.w(TAG, e.getMessage());
        }
        return value;
    }
}
