/*
 * Serves the ad tests as one listener for all four ad formats, so a test can compare a whole call
 * sequence with one assertion. Each callback appends a text line to a shared list in call order.
 * The static find searches a view tree depth first.
 */
package com.cytenia.ads;

import android.view.View;
import android.view.ViewGroup;

import com.cytenia.ads.api.listener.BannerAdListener;
import com.cytenia.ads.api.listener.InterstitialAdListener;
import com.cytenia.ads.api.listener.NativeAdListener;
import com.cytenia.ads.api.listener.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/** Records each ad listener call as a line ("show", "close true", "error -1 ..."); finds views. */
class AdRecorder implements BannerAdListener, InterstitialAdListener, RewardVideoAdListener, NativeAdListener {

    final List<String> lines = new ArrayList<>();

    public void onAdShow() { lines.add("show"); }
    public void onAdError(int code, String message) { lines.add("error " + code + " " + message); }
    public void onAdHide() { lines.add("hide"); }
    public void onAdClose() { lines.add("close"); }
    /**
     * The rewarded close appends its completion flag, giving for example "close true", unlike the
     * plain close.
     */
    public void onAdClose(boolean isCompleteView) { lines.add("close " + isCompleteView); }
    public void onVideoPlayStart() { lines.add("start"); }
    public void onVideoPlayFinish() { lines.add("finish"); }

    /** The first view of the type in the tree, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, and children in index order, so the
        // first match found depth first is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
