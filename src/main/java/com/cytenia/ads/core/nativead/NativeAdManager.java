/*
 * Places native ads either inside a ViewGroup the caller supplies or inside a FrameLayout it
 * creates over the activity's content area at a given position and size. The loader is created
 * lazily on the first prepare or show, using the configured native ad unit id. Without an id
 * nothing loads, and shows do nothing. NativeListenerAdapter carries loader events back here.
 */
package com.cytenia.ads.core.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytenia.ads.api.listener.NativeAdListener;
import com.cytenia.ads.core.AdConfig;
import com.cytenia.base.common.utils.DimensUtils;
import com.cytenia.base.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {

    private static final String TAG = NativeAdManager.class.getName();

    /**
     * Holds at most one container, keyed by the activity's hash code; a new activity clears the
     * old entry.
     */
    private Map<Integer, ViewGroup> viewsByActivity;

    NativeAdListener listener;

    private NativeAdLoader loader;

    boolean nativeLoaded = false;

    private void loadNativeAd(Activity activity) {
        String nativeId = AdConfig.getNativeAdUnitId();
        LogUtils.d(TAG, "native Id = " + nativeId);
        if (!TextUtils.isEmpty(nativeId)) {
            // This runs only while loader is null, so one loader is kept even if later calls pass
            // another activity.
            loader = new NativeAdLoader(activity, nativeId, new NativeListenerAdapter(this));
        } else {
            LogUtils.e(TAG, "[create native ad error] adunit id is null");
        }
    }

    public void prepare(Activity activity) {
        if (loader == null) {
            loadNativeAd(activity);
        }
    }

    public void showAt(Activity activity, int x, int y, int width, int height, String placement, NativeAdListener listener) {
        this.listener = listener;

        if (viewsByActivity == null) {
            viewsByActivity = new HashMap<>(1);
        }

        // Sizes of 100 or less in either direction are rejected. Negative offsets are mirrored, so
        // x = -20 becomes 20.
        if (width > 100 && height > 100) {
            if (x < 0) {
                x = -x;
            }
            if (y < 0) {
                y = -y;
            }
            View rootView = activity.getWindow().getDecorView();
            FrameLayout content = rootView.findViewById(android.R.id.content);
            FrameLayout frameLayout = (FrameLayout) viewsByActivity.get(activity.hashCode());
            if (frameLayout == null) {
                frameLayout = new FrameLayout(activity);
                viewsByActivity.clear();
                viewsByActivity.put(activity.hashCode(), frameLayout);
            }
            frameLayout.setVisibility(View.GONE);
            // Removing the container before adding it lets a reused container be laid out again
            // without the error Android raises for a view that already has a parent.
            content.removeView(frameLayout);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            // The right and bottom margins fill the rest of the window. For example, a 1080-wide
            // window with x = 40 and width = 1000 gives a right margin of 40.
            params.setMargins(x, y, DimensUtils.getWindowWidth(activity) - x - width, DimensUtils.getWindowHeight(activity) - y - height);

            content.addView(frameLayout, params);

            show(activity, frameLayout, placement, listener);
        } else {
            if (listener != null) {
                listener.onAdError(-1, "width or height error.");
            }
        }
    }

    public void show(Activity activity, ViewGroup viewGroup, String placement, NativeAdListener listener) {
        this.listener = listener;
        if (loader == null) {
            loadNativeAd(activity);
        }
        if (loader != null) {
            loader.show(activity, viewGroup, placement);
        }
    }

    public boolean hasNativeAd() {
        LogUtils.d(TAG, "[hasNativeAd] " + nativeLoaded);
        if (loader != null) {
            return loader.isReady();
        }
        return nativeLoaded;
    }

    public void release() {
        if (loader != null) loader.release();
    }
}
