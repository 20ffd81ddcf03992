/*
 * Returns the last dot-separated segment of a class name, so "a.b.FooAdapter" gives "FooAdapter";
 * null, empty or all-dot input gives "".
 */
package com.cytenia.ads.mediation;

import android.text.TextUtils;

public class MediationUtils {

    public static String getAdapterSimpleName(String adapterClassName) {

        if (!TextUtils.isEmpty(adapterClassName)) {

            String[] adapterClassNameArr = adapterClassName.split("\\.");
            if (adapterClassNameArr != null && adapterClassNameArr.length > 0) {
                return adapterClassNameArr[adapterClassNameArr.length - 1];
            }
        }

        return "";
    }
}
