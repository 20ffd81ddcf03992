package com.welsatec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytenia.base.common.net.RequestProxy;
import com.cytenia.base.thread.ThreadManager;

import gameserver.GameServer;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.BindException;

/**
 * The host's side of a run: the game-server stand-in, the activity, and letting the app's posted,
 * background and network work finish.
 */
public final class TestHost {

    /** The port of the serverUrl setting in googleplay_params.json. */
    public static final int SERVER_PORT = 18080;

    /** Starts the server; waits up to two minutes while another run on this machine holds the port. */
    public static void startServer() {
        try {
            for (int tries = 0; ; tries++) {
                try {
                    GameServer.start(SERVER_PORT);
                    return;
                } catch (BindException e) {
                    if (tries == 1200) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server, then creates, starts, resumes and shows MainActivity, and settles. */
    public static ActivityController<MainActivity> launch() {
        startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Runs the main looper's due work and waits for the SDK's work thread and network calls, until
     * all have been quiet for a while (ten seconds at the most). Delayed work is not run early.
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - start < 10_000) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy();
            shadowOf(Looper.getMainLooper()).idle();
            Looper work = ThreadManager.getInstance().getLooper();
            if (work != null && !shadowOf(work).isIdle()) {
                busy = true;
                shadowOf(work).idle();
            }
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 200) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean networkBusy() {
        try {
            Field field = RequestProxy.class.getDeclaredField("client");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestHost() {
    }
}
