/*
 * JUnit tests under Robolectric that launch MainActivity through TestHost, which also starts the
 * game server and lets queued work finish. They check the SDK state after start-up and after
 * destroy, the store intent that GotoMarket starts, and what the remote-config getters return for
 * present and missing keys.
 */
package com.welsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.analytics.AnalyticsManager;
import com.cytenia.base.config.ConfigManager;
import com.cytenia.base.thread.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startUpInitialisesEverySdkPartAndTheLifecycleKeepsTheActivity() {
        ActivityController<MainActivity> controller = TestHost.launch();
        MainActivity activity = controller.get();

        // isShown holds only once the activity has been created, started, resumed and made
        // visible, which setup in launch does.
        assertTrue(activity.getWindow().getDecorView().isShown());
        assertFalse(ZeusOSSDK.getInstance().isDebugMode());
        assertNotNull(ThreadManager.getInstance().getLooper());
        assertEquals("welsatec-googleplay", ConfigManager.getAppKey());
        assertNotNull(ConfigManager.getIaaConfig());
        assertNotNull(AnalyticsManager.getInstance().getUserId());
        assertEquals("1.0.0", ZeusOSSDK.getInstance().getAppVersionName());
        assertSame(activity, ZeusOSSDK.getInstance().getActivity());

        // After destroy the SDK must no longer hold the activity, so a destroyed activity is not
        // kept alive.
        controller.pause().stop().destroy();
        assertNull(ZeusOSSDK.getInstance().getActivity());
    }

    @Test
    public void gotoMarketOpensTheStorePageOfThePackage() {
        MainActivity activity = TestHost.launch().get();

        MainActivity.GotoMarket();
        // Lets any work that GotoMarket queued run before the started intent is read.
        TestHost.settle();

        // getNextStartedActivity gives null when nothing was started, which would fail the test on
        // getAction.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.welsatec", intent.getDataString());
    }

    @Test
    public void remoteConfigGettersReadTheActivatedValues() {
        TestHost.launch();

        // These keys must match the values the app activated during launch.
        assertEquals("Welcome to the forest", MainActivity.GetString("welcome_text"));
        assertEquals(5, MainActivity.GetInt("max_lives"));
        assertEquals(1, MainActivity.GetInt("big_number"));
        // A delta of 0 demands an exact match; 1.5 is exactly representable as a float.
        assertEquals(1.5f, MainActivity.GetFloat("coin_multiplier"), 0f);
        assertTrue(MainActivity.GetBool("show_ads"));

        // A missing key must give the type's default, "", 0, 0f or false, not null or an
        // exception.
        assertEquals("", MainActivity.GetString("missing"));
        assertEquals(0, MainActivity.GetInt("missing"));
        assertEquals(0f, MainActivity.GetFloat("missing"), 0f);
        assertFalse(MainActivity.GetBool("missing"));
    }
}
