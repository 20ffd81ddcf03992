/*
 * Manages one rewarded ad slot: at most one loaded RewardedAd, plus the loading, showing and
 * silentLoad flags that this package's callback classes read and write. silentLoad decides what a
 * finished load does. show(Activity, String) with nothing loaded clears it and loads, and
 * RewardLoadCallback then shows the ad at once. Preloads keep it true, so the ad only waits.
 */
package com.cytenia.ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

public class RewardAd {


    static final String tag = RewardAd.class.getName();


    String adUnitId;

    Activity activity;


    String scene;

    /**
     * True means a finished load only stores the ad; false means the ad is shown as soon as it
     * arrives.
     */
    boolean silentLoad = true;

    boolean loading = false;

    boolean showing = false;


    RewardedAd rewardedAd;

    RewardListener listener;


    /**
     * Created once per instance and attached to every ad this instance loads.
     */
    RewardedAdLoadCallback loadCallback = new RewardLoadCallback(this);

    FullScreenContentCallback fullScreenCallback = new RewardFullScreenCallback(this);

    OnPaidEventListener paidEventCallback = new RewardPaidEventCallback(this);

    private OnUserEarnedRewardListener earnedCallback = new RewardEarnedCallback(this);


    public RewardAd(Activity activity, String adUnitId, RewardListener listener) {

        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }


    /**
     * Needs rewardedAd to be non-null; resetting silentLoad keeps the next preload from showing by
     * itself.
     */
    final void show() {

        rewardedAd.show(activity, earnedCallback);

        silentLoad = true;
    }

    public void show(Activity activity, String scene) {

        if (showing) {

            if (listener != null) {

                listener.onAdError(2002, "reward ad is showing");
            }

            return;
        }

        // Replaced on every call, so the next load and show use the latest activity.
        this.activity = activity;

        this.scene = scene;

        if (rewardedAd != null) {

            show();
        }
        else {

            silentLoad = false;

            load();
        }
    }

    /**
     * When no ad is loaded and none is loading, this starts a silent preload. Without an ad it
     * returns false.
     */
    public boolean isReady() {

        if (rewardedAd != null) {

            return true;
        }
        else {

            if (!loading) {

                silentLoad = true;

                load();
            }
            return false;
        }
    }


    /**
     * A call made while a load is pending is refused with code 20001. The refusal goes through
     * onAdError if a show is waiting and through onRewardAdLoadFailed otherwise. Otherwise the
     * request itself is posted to the main thread.
     */
    public void load() {

        if (loading) {

            LogUtils.e(tag, "reward ad is loading");

            if (listener != null) {

                if (!silentLoad) {
                    listener.onAdError(20001, "reward ad is loading");
                }
                else {
                    listener.onRewardAdLoadFailed(20001, "reward ad is loading");
                }
            }

            // A show refused here must not start when the load in progress completes.
            silentLoad = true;

            return;
        }

        loading = true;
        ZeusOSSDK.getInstance().runOnMainThread(new RewardLoadRunnable(this));
    }
}
