/*
 * Gives the game one static entry point into the platform SDK. init sets ZeusOSSDK's debug mode
 * and then initializes it; the version queries and the Play Store launch are passed straight to
 * ZeusOSSDK, and getKeyHash computes the signing key hash itself. The nested Lifecycle class is
 * where the game reports its activity callbacks. Only onCreate and onDestroy do anything there:
 * they store and clear the activity in ActivityLifecycleManager.
 */
package com.cytenia.base.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.util.Base64;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.api.lifecycle.ActivityLifecycleManager;
import com.cytenia.base.common.utils.LogUtils;

import java.security.MessageDigest;

/**
 * The game's entry point to the platform SDK.
 */
public class CyteNiaPlatform {

    private static final String TAG = CyteNiaPlatform.class.getName();

    private static final CyteNiaPlatform instance = new CyteNiaPlatform();

    public static CyteNiaPlatform getInstance() {
        return instance;
    }

    /**
     * @param debug the SDK's debug mode: analytics events are not sent while it is on.
     */
    public void init(Application application, boolean debug) {
        // Debug mode is set before init so that init already runs with it.
        ZeusOSSDK.getInstance().setDebugMode(debug);
        ZeusOSSDK.getInstance().init(application);
    }

    public int getZeusSdkVersionCode() {
        return ZeusOSSDK.getInstance().getCyteNiaSdkVersion();
    }

    public String getZeusSdkVersionName() {
        return ZeusOSSDK.getInstance().getCyteNiaSdkVersionName();
    }

    /**
     * The Base64 of the SHA digest of the app's signing certificate, or "" when there is none.
     */
    public String getKeyHash(Context context) {
        try {
            // GET_SIGNATURES returns the signing certificates; only the first one is hashed.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // The JCA name SHA means SHA-1, so the digest is 20 bytes, which encode to 28
                // Base64 characters including padding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatures[0].toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package name or a missing digest algorithm, is
            // logged and falls through to the empty string.
            LogUtils.e(TAG, "[getKeyHash] ", e);
        }
        return "";
    }

    public void launchGooglePlayMarket() {
        ZeusOSSDK.getInstance().launchGooglePlayMarket();
    }

    /**
     * The game activity's callbacks. The SDK keeps the activity from onCreate to onDestroy.
     */
    public static class Lifecycle {

        public static void onCreate(Activity activity) {
            ActivityLifecycleManager.getInstance().onCreate(activity);
        }

        /**
         * This callback and the other empty ones below can be called safely by the game, but
         * nothing happens in them.
         */
        public static void onStart() {
        }

        public static void onRestart() {
        }

        public static void onResume() {
        }

        public static void onPause() {
        }

        public static void onStop() {
        }

        public static void onDestroy() {
            ActivityLifecycleManager.getInstance().onDestroy();
        }

        public static void onBackPressed() {
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public static void onNewIntent(Intent intent) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
