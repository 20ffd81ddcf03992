/*
 * Checks banner placement and lifecycle through the game calls and the CyteNiaAds API. The banner
 * sits centred at the top or bottom of the content frame, and hiding detaches it. A second show
 * while it is up is refused. A banner whose refresh failed moves to the next activity's content.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cytenia.ads.api.CyteNiaAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Reads the gravity from the banner's parent's layout params, since the banner sits inside a
     * container frame. This throws if the banner is detached.
     */
    private static int gravityOf(AdView banner) {
        return ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity;
    }

    @Test
    public void bannerSitsAtTopOrBottomCentreAndHides() {
        MainActivity activity = TestHost.launch().get();

        MainActivity.ShowBanner("main", "Top");
        TestHost.settle();
        AdView banner = AdRecorder.find(activity.findViewById(android.R.id.content), AdView.class);
        assertTrue(banner.isShown());
        assertEquals("Ad", banner.getText().toString());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravityOf(banner));

        MainActivity.HideBanner();
        TestHost.settle();
        assertNull(banner.getParent());

        // Both "Top" and lower-case "bottom" are accepted as positions.
        MainActivity.ShowBanner("main", "bottom");
        TestHost.settle();
        // The same AdView object shows again, so hiding keeps the banner for reuse.
        assertTrue(banner.isShown());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravityOf(banner));
    }

    @Test
    public void secondShowWhileTheBannerIsShowingIsRefused() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();

        CyteNiaAds.getInstance().showBannerAd(activity, Gravity.TOP, recorder);
        TestHost.settle();
        CyteNiaAds.getInstance().showBannerAd(activity, Gravity.BOTTOM, recorder);
        TestHost.settle();
        AdView banner = AdRecorder.find(activity.findViewById(android.R.id.content), AdView.class);
        // Still at the top: the second show with BOTTOM was refused and did not move the banner.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravityOf(banner));

        CyteNiaAds.getInstance().hideBanner();
        CyteNiaAds.getInstance().hideBanner();
        // Only one show and one hide are recorded. The refused show and the second hide of an
        // already hidden banner report nothing.
        assertEquals(Arrays.asList("show", "hide"), recorder.lines);
    }

    @Test
    public void aBannerWhoseRefreshFailedMovesToTheNextActivity() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();
        CyteNiaAds.getInstance().showBannerAd(activity, Gravity.TOP, recorder);
        TestHost.settle();
        AdView banner = AdRecorder.find(activity.findViewById(android.R.id.content), AdView.class);

        // the SDK refreshes the shown banner, and that load fails
        MobileAds.failNextLoad(3);
        banner.loadAd(new AdRequest.Builder().build());
        TestHost.settle();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        CyteNiaAds.getInstance().showBannerAd(next, Gravity.BOTTOM, recorder);
        TestHost.settle();

        // assertSame shows the existing banner object was moved rather than recreated, and the old
        // activity's tree no longer holds it.
        assertSame(banner, AdRecorder.find(next.findViewById(android.R.id.content), AdView.class));
        assertNull(AdRecorder.find(activity.findViewById(android.R.id.content), AdView.class));
        // The failed refresh reports code 3 with "No fill." to the same listener, and the show on
        // the next activity adds a second "show".
        assertEquals(Arrays.asList("show", "error 3 No fill.", "show"), recorder.lines);
    }
}
