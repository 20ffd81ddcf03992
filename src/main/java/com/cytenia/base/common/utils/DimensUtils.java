/*
 * Reports the size of the activity's window in pixels, reading fresh DisplayMetrics from the
 * default display on each call.
 */
package com.cytenia.base.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DimensUtils {

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics can leave out the system bars, so these values can be smaller than the
        // physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getWindowWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }
}
