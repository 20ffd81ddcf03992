/*
 * Wraps one HandlerThread named zeus-os-core; getLooper returns null until start has run.
 */
package com.cytenia.base.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class WorkThread {

    private HandlerThread thread;

    public WorkThread() {

    }

    public Looper getLooper() {
        return (thread != null ? thread.getLooper() : null);
    }

    public void start() {
        // A second start while the thread is alive does nothing; once it has ended, a fresh thread
        // is created.
        if(thread != null && thread.isAlive()) return;
        thread = new HandlerThread("zeus-os-core");
        thread.start();
    }
}
