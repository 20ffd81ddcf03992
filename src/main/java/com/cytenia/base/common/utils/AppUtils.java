/*
 * Reads the app's version name and version code from its package info, returning "" or 0 if the
 * lookup fails. It also opens the app's own page in the Play Store.
 */
package com.cytenia.base.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

public class AppUtils {

    private static final String TAG = AppUtils.class.getName();

    /**
     * Flags of 0 ask only for the basic package info, which already holds both version fields.
     */
    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersion(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            LogUtils.e(TAG, "[getAppVersion] ", e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            LogUtils.e(TAG, "[getAppVersionCode] ", e);
            return 0;
        }
    }

    /**
     * Opens the app's own page in the Play Store.
     */
    public static void launchGooglePlayMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the intent start from a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "[launchGooglePlayMarket] ", e);
        }
    }
}
