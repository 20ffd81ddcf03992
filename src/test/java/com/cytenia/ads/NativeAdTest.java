/*
 * Checks the native ad shown through the game calls. It appears in a box sized and placed from the
 * given arguments. Hiding detaches it while an ad stays ready. A hide asked for before the load
 * finished keeps it off screen. A width or height of 100 or less is refused with an error.
 */
package com.cytenia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.cytenia.ads.api.CyteNiaAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void nativeAdShowsInItsBoxAndHides() {
        MainActivity activity = TestHost.launch().get();
        assertTrue(MainActivity.IsNativeAdReady());

        MainActivity.ShowNativeAd("home", 40, 60, 300, 200);
        TestHost.settle();
        NativeAdView ad = AdRecorder.find(activity.findViewById(android.R.id.content), NativeAdView.class);
        assertTrue(ad.isShown());
        assertEquals("Ad", ad.getText().toString());
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        // The arguments 40, 60, 300, 200 become the container's frame params: width 300, height
        // 200, left margin 40 and top margin 60.
        assertEquals(Arrays.asList(300, 200, 40, 60), Arrays.asList(box.width, box.height, box.leftMargin, box.topMargin));

        MainActivity.HideNativeAd();
        TestHost.settle();
        assertNull(ad.getParent());
        // Still ready after hiding, so an ad is available for the next show.
        assertTrue(MainActivity.IsNativeAdReady());
    }

    @Test
    public void hideAskedWhileTheAdIsStillLoadingKeepsItOff() {
        MainActivity activity = TestHost.launch().get();
        MainActivity.ShowNativeAd("home", 0, 0, 300, 200);
        // Each hide follows its show before settle runs the pending load, done twice; afterwards
        // no native view may be in the tree.
        MainActivity.HideNativeAd();

        MainActivity.ShowNativeAd("home", 0, 0, 300, 200);
        MainActivity.HideNativeAd();
        TestHost.settle();

        assertNull(AdRecorder.find(activity.findViewById(android.R.id.content), NativeAdView.class));
        assertTrue(MainActivity.IsNativeAdReady());
    }

    @Test
    public void boxOf100OrLessIsAnError() {
        MainActivity activity = TestHost.launch().get();
        AdRecorder recorder = new AdRecorder();

        CyteNiaAds.getInstance().showNativeAd(activity, 0, 0, 100, 300, "home", recorder);
        CyteNiaAds.getInstance().showNativeAd(activity, 0, 0, 300, 100, "home", recorder);
        CyteNiaAds.getInstance().showNativeAd(activity, 0, 0, 101, 101, "home", recorder);
        TestHost.settle();

        // 100 in either dimension fails with the same -1 error, while 101 by 101 shows, so both
        // sides must be greater than 100.
        assertEquals(Arrays.asList("error -1 width or height error.", "error -1 width or height error.", "show"),
                recorder.lines);
    }
}
