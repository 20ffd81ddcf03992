/*
 * Owns one adaptive banner AdView and drives its load and hide cycle. The constructor builds the
 * AdView with the unit id, the paid-event listener and a size computed from the activity's
 * display. load() stores the target container and callback in fields that the listener and
 * paid-event objects read back later, then starts an ad request. hide() empties, hides and forgets
 * the container, so a load still in flight finds no container to attach to.
 */
package com.cytenia.ads.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

public class BannerAdLoader {
    static final String tag = BannerAdLoader.class.getName();

    AdView adView;
    ViewGroup container;
    BannerCallback callback;
    String adUnitId;
    private OnPaidEventListener paidEventListener = new BannerPaidEventListener(this);
    private AdListener adListener = new BannerAdListenerImpl(this);
    private Activity activity;

    public BannerAdLoader(@NonNull final Activity activity, final String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        createAdView();
    }

    private AdSize createAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The adaptive size takes a width in dp, so pixels are divided by density: a display 1080
        // px wide at density 3.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void createAdView() {
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setOnPaidEventListener(paidEventListener);
        adView.setAdSize(createAdSize());
    }

    public void load(ViewGroup container, BannerCallback callback) {
        this.container = container;
        this.callback = callback;

        if (null == adView) createAdView();
        // The listener is set on every load rather than at construction, though it is the same
        // instance each time.
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void hide() {
        if (null != container) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            container = null;
            // The callback is notified only when a container was present, so calling hide() twice
            // reports only once.
            if (null != callback) callback.onAdHide();
        }
    }
}
