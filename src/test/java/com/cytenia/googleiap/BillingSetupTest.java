/*
 * Checks that launching the host alone sets up billing, queries in-app prices and maps store skus
 * to game ids. logs() is also used by the other billing tests.
 */
package com.cytenia.googleiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BillingSetupTest {

    /** What MainActivity's own billing listeners logged. */
    static List<String> logs() {
        // The tag includes a trailing space and must match exactly.
        return ShadowLog.getLogsForTag("MainActivity ").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void setupMapsNoAdsConnectsAndQueriesItsPrice() {
        TestHost.launch();

        assertTrue(logs().containsAll(Arrays.asList("onSetupSuccess", "onQuerySuccess inapp")));
        assertEquals("$1.99", MainActivity.GetPriceById("NoAds"));
        // Only NoAds is mapped: other ids give an empty price, and an unmapped sku gives an empty
        // game id.
        assertEquals("", MainActivity.GetPriceById("VipMonthly"));
        assertEquals("", MainActivity.GetPriceById("Gems"));
        assertEquals("NoAds", ZeusGoogleBilling.getInstance().getIdBySku("com.welsatec.noads"));
        assertEquals("", ZeusGoogleBilling.getInstance().getIdBySku("com.welsatec.gems"));
    }
}
