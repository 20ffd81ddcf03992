/*
 * Shows a banner over the activity's content frame. It refuses while a banner is showing, resolves
 * the ad unit id from AdConfig, creates one BannerAdLoader lazily and hands it a FrameLayout
 * container placed at the top or bottom. Show, hide and error events come back through
 * BannerCallbackAdapter, which sets isShowing and forwards them to the stored listener. The loader
 * is reused across calls, so its AdView stays bound to the activity passed on the first load.
 */
package com.cytenia.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytenia.ads.api.listener.BannerAdListener;
import com.cytenia.ads.core.AdConfig;
import com.cytenia.base.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class BannerAdManager {
    private final static String tag = BannerAdManager.class.getName();

    private Map<Integer, ViewGroup> containers;
    private BannerAdLoader loader;
    boolean isShowing;
    BannerAdListener listener;

    /**
     * Containers are keyed by activity.hashCode(), and only the latest activity's is kept. Removing
     * it before adding re-attaches it with the new gravity instead of adding it twice.
     */
    private ViewGroup attachContainer(Activity activity,int position) {
        FrameLayout curContent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) containers.get(activity.hashCode());
        if (null == container) {
            container = new FrameLayout(activity);
            // A new activity replaces the old entry, so no finished activity stays referenced.
            containers.clear();
            containers.put(activity.hashCode(), container);
        }


        // Any position other than Gravity.TOP, including Gravity.BOTTOM or an unknown value, puts
        // the banner at the bottom centre.
        int align = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (position == Gravity.TOP){
            align = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        curContent.removeView(container);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,align);
        curContent.addView(container, containerParams);

        if (null != container)
            container.setVisibility(View.VISIBLE);

        return container;
    }

    public void hideBanner() {
        if (null != loader) {
            loader.hide();
        }
    }

    public void loadBanner(final Activity activity,int position, final BannerAdListener listener) {
        // isShowing turns true on an impression and false on a hide or an error, so loads are
        // refused from an impression until the next hide or error.
        if (isShowing) {
            LogUtils.e(tag, "banner ad is showing,please call show after ad close");
            return;
        }

        if (null == containers) {
            containers = new HashMap<>(1);
        }

        String adUnitId = AdConfig.getBannerAdUnitId();
        LogUtils.d(tag,"banenr Id = "+adUnitId);

        if (TextUtils.isEmpty(adUnitId)) {
            if (null != listener) listener.onAdError(-1,"adUnitId is null");
            LogUtils.e(tag, "[load banner ad failed] adUnitId is null");
            return;
        }

        // The listener is stored only after the id check, so an early return keeps any earlier
        // listener.
        this.listener = listener;

        if (null == loader){
            loader = new BannerAdLoader(activity, adUnitId);
        }
        loader.load(attachContainer(activity,position), new BannerCallbackAdapter(this));
    }
}
