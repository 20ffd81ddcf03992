/*
 * Launches with a product id the IAP config has no entry for and checks that billing setup never
 * succeeds: no setup log, no price, a query error and no purchase list.
 */
package com.cytenia.googleiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingSetupRefusedTest {

    @Test
    public void aProductIdThatIapConfigLacksRefusesTheSetup() {
        // Set before launch, since billing setup runs during launch.
        MainActivity.inAppIds = new String[]{"NoAds", "Gems"};
        TestHost.launch();
        Recorder recorder = new Recorder();
        ZeusGoogleBilling.getInstance().setOnQueryFinishedListener(recorder).queryInventoryInApp();
        TestHost.settle();

        assertFalse(BillingSetupTest.logs().contains("onSetupSuccess"));
        assertEquals("", MainActivity.GetPriceById("NoAds"));
        assertEquals(Arrays.asList("queryError"), recorder.calls);
        // Null rather than an empty list when setup was refused.
        assertNull(ZeusGoogleBilling.getInstance().queryPurchasesInApp());
    }
}
