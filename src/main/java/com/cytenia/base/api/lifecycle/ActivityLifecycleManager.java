/*
 * Holds the game's activity in a single instance: onCreate stores it and onDestroy clears it. As a
 * result, getActivity returns null before the first onCreate and after onDestroy.
 */
package com.cytenia.base.api.lifecycle;

import android.app.Activity;

/**
 * Holds the game's current activity, from its onCreate until its onDestroy.
 */
public class ActivityLifecycleManager {

    private static final ActivityLifecycleManager instance = new ActivityLifecycleManager();

    private Activity activity;

    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onDestroy() {
        activity = null;
    }
}
