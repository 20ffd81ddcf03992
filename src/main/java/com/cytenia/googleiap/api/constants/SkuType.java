/*
 * Maps the billing type strings "subs" and "inapp" to enum constants and back; each constant keeps
 * its string for getValue.
 */
package com.cytenia.googleiap.api.constants;

import android.text.TextUtils;

public enum SkuType {
    SUBS("subs"),
    INAPP("inapp");

    String value;

    SkuType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so null, empty, "SUBS" or any other string falls
     * through to null.
     */
    public static SkuType getSkuType(String value) {
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "subs":
                    return SUBS;
                case "inapp":
                    return INAPP;
                default:
                    // no-op
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
