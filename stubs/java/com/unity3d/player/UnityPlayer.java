package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: UnitySendMessage logs each message, and keeps it, so
 * that a run or a test shows what the game would have received.
 */
public class UnityPlayer {

    private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        sent.add(gameObject + "." + method + "(" + message + ")");
    }

    /** The messages sent so far, each as object.method(message). */
    public static List<String> sentMessages() {
        return sent;
    }
}
