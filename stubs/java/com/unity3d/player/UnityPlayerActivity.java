package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity: a plain Activity, so that the game's bridge
 * activity runs without the engine.
 */
public class UnityPlayerActivity extends Activity {
}
