/*
 * Process-wide singleton that owns one background WorkThread and a Handler bound to its Looper.
 * init must run before post or postDelayed; until then the handler is null and posted tasks are
 * dropped without error.
 */
package com.cytenia.base.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    private static ThreadManager instance;

    private static final Object LOCK = new Object();

    private WorkThread workThread;

    private Handler handler;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }


    public Looper getLooper() {
        return (workThread != null) ?
                workThread.getLooper() : null;
    }

    /**
     * HandlerThread.getLooper waits for the started thread to prepare its Looper, so the handler
     * is normally ready when init returns. Calling init again replaces the stored thread and
     * handler.
     */
    public void init() {
        workThread = new WorkThread();
        workThread.start();
        Looper looper = getLooper();
        if(looper != null) {
            handler = new Handler(looper);
        }
    }
}
