/*
 * Returns the device model and the Android release string from android.os.Build.
 */
package com.cytenia.base.common.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
