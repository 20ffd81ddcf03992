package com.cytenia.ads.core.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cytenia.ads.analytics.AdEventTracker;
import com.cytenia.ads.mediation.MediationUtils;

/**
 * Holds one native ad: preloads it, places it in the view group a show asks for (at once, or as
 * soon as it arrives) and removes it on release.
 */
public class NativeAdLoader {

    static final String TAG = NativeAdLoader.class.getName();

    NativeAd nativeAd;
    NativeListener listener;
    // True while the ad is placed in the view group.
    boolean nativeLoaded;
    boolean impressed;
    OnPaidEventListener paidEventListener = new NativePaidEventHandler(this);
    String adUnitId;
    AdLoader adLoader;

    private Activity activity;
    private ViewGroup viewGroup;
    private String placement;

    public NativeAdLoader(Activity activity, String adUnitId, NativeListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeLoadedHandler(this))
                .withAdListener(new NativeAdEventListener(this))
                .build();
        scheduleLoad();
    }

    /**
     * Places a cached ad in a waiting view group. Loads only when no load is running and no ad is
     * cached, so a finished load never starts another.
     */
    final void scheduleLoad() {
        if (viewGroup != null && !nativeLoaded && isReady()) {
            place();
        } else if (!adLoader.isLoading() && !isReady()) {
            nativeAd = null;
            impressed = false;
            new NativeLoadTask(this).run();
        }
    }

    private void place() {
        NativeAdView adView = new NativeAdView(activity);
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        nativeLoaded = true;
        adView.setNativeAd(nativeAd);
        viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String adapter = MediationUtils.getAdapterSimpleName(nativeAd.getResponseInfo().getMediationAdapterClassName());
        AdEventTracker.trackImpression("ads_native_show", placement, adapter);
    }

    public void show(Activity activity, ViewGroup viewGroup, String placement) {
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.placement = placement;
        nativeLoaded = false;
        scheduleLoad();
    }

    /**
     * A loaded ad that has not made its impression yet.
     */
    public boolean isReady() {
        return nativeAd != null && !impressed;
    }

    /**
     * Removes the ad, or the wait for one, and preloads the next.
     */
    public void release() {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.GONE);
            viewGroup = null;
            nativeLoaded = false;
            if (listener != null) listener.notifyHidden();
        }
        scheduleLoad();
    }
}
