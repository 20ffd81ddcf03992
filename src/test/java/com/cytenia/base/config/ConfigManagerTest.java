/*
 * Checks that ConfigManager's stat config comes from the bundled asset when the config request
 * fails, and from the server once one is running and init is called again.
 */
package com.cytenia.base.config;

import static org.junit.Assert.assertTrue;

import com.cytenia.base.ZeusOSSDK;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void theServersConfigReplacesTheAssetsAndAFailedRequestKeepsIt() {
        // No server yet: the request fails and the asset's config stays.
        ZeusOSSDK.getInstance().init(RuntimeEnvironment.getApplication());
        TestHost.settle();
        assertTrue(ConfigManager.getStatConfig().contains("tok_level_enter"));

        // Only after the server starts does a second init fetch a config whose names carry the
        // srv_ prefix.
        TestHost.startServer();
        ConfigManager.init(RuntimeEnvironment.getApplication());
        TestHost.settle();
        assertTrue(ConfigManager.getStatConfig().contains("srv_level_enter"));
    }
}
