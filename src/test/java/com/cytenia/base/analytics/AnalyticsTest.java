/*
 * Checks what the analytics layer writes to Firebase, Adjust and its SQLite cache when the game
 * reports levels, user level, custom events, props, guide steps and attribution. Each test starts
 * from a launched host with the recorded Firebase calls and Adjust events cleared, so assertions
 * count only the test's own calls; startup calls are kept aside for the user-id test. Results are
 * read back from the fakes' recorded lists and from the cache tables through the cache helper, in
 * insertion order.
 */
package com.cytenia.base.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.analytics.api.CyteNiaAnalytics;
import com.cytenia.base.cache.db.AnalyticsCacheHelper;
import com.cytenia.base.common.cache.ZeusCache;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsatec.MainActivity;
import com.welsatec.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The same list the fake Firebase records into, so clearing it in launch drops the calls made
     * so far.
     */
    private final List<String> firebase = FirebaseAnalytics.sentCalls();
    private List<String> startUp;

    @Before
    public void launch() {
        TestHost.launch();
        // Copied before clearing, since the startup test needs the setUserId call that launch
        // produced.
        startUp = new ArrayList<>(firebase);
        firebase.clear();
        Adjust.trackedEvents().clear();
    }

    @Test
    public void levelsCountEntriesAndTakeOneWinOrFailPerEntry() {
        // A fail for level 9 with no start before it: no row for 9 is expected and the fail counts
        // below leave no room for it.
        MainActivity.OnLevelFailed("9", null);
        // Each pass makes two entries with a second finish between them; the null scene uses level
        // 7 so the two rows differ.
        for (String scene : new String[]{"forest", null}) {
            String level = scene == null ? "7" : "3";
            MainActivity.OnLevelStart(level, scene);
            MainActivity.OnLevelFinish(level, scene);
            MainActivity.OnLevelFinish(level, scene);
            MainActivity.OnLevelStart(level, scene);
            MainActivity.OnLevelFailed(level, scene);
        }
        TestHost.settle();

        // Each row shows level_count 2 for the two starts and level_state -1 from the final fail;
        // the null scene's type reads back as "null".
        assertEquals(Arrays.asList("forest 3 2 -1", "null 7 2 -1"),
                rows("SELECT level_type, level_id, level_count, level_state FROM cytenia_level_info"));
        assertEquals(2, count("setDefaultEventParameters {level_id=3, level_type=forest}"));
        assertEquals(2, count("setDefaultEventParameters {level_id=7}"));
        // Two starts in each of two passes give four entries, and each entry takes one outcome:
        // the second finish adds neither a win nor an Adjust token.
        assertEquals(4, count("logEvent level_enter {}"));
        // Prefix only, since the use time varies between runs.
        assertEquals(2, count("logEvent level_win {level_useTime="));
        assertEquals(2, count("logEvent level_failed {level_useTime="));
        // Adjust gets tokens for entries and wins but none for fails.
        assertEquals(Arrays.asList("tok_level_enter {}", "tok_level_win {}", "tok_level_enter {}",
                "tok_level_enter {}", "tok_level_win {}", "tok_level_enter {}"), Adjust.trackedEvents());
    }

    @Test
    public void userLevelOnlyRises() {
        // The lower 3 after 5 is dropped, so two rises give two user_lv_up events and the row
        // keeps 6.
        MainActivity.OnUserLv(5);
        MainActivity.OnUserLv(3);
        MainActivity.OnGuideClick(6);
        MainActivity.OnUserLv(6);
        TestHost.settle();

        assertEquals(Arrays.asList("6"), rows("SELECT user_lv FROM zeus_user_info"));
        assertEquals(1, count("setDefaultEventParameters {userLv=5}"));
        assertEquals(1, count("setDefaultEventParameters {userLv=6}"));
        assertEquals(2, count("logEvent user_lv_up {}"));
        assertEquals(Arrays.asList("tok_user_lv_up {}", "tok_user_lv_up {}"), Adjust.trackedEvents());
    }

    @Test
    public void customEventsReachFirebaseAndEmptyOrNegativeInputIsRefused() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tab", "gems");
        params.put("from", "menu");
        // The expected text lists the params in key order, from before tab, not in insertion
        // order.
        MainActivity.CustomEventWithParams("shop_open", params);
        // Each call below with an empty name, stage, prop id, reason or value, or a negative step,
        // leaves nothing in the expected list; each valid twin sends exactly one call, in call
        // order.
        MainActivity.CustomEvent("");
        MainActivity.CustomEvent("tap");
        MainActivity.OnUnlockStage("");
        MainActivity.OnUnlockStage("2");
        CyteNiaAnalytics analytics = CyteNiaAnalytics.getInstance();
        analytics.propsConsume("", "shop", 1, 1);
        analytics.propsConsume("gem", "shop", 2, 5);
        analytics.propsObtain("gem", "", 1, 1);
        analytics.propsObtain("gem", "chest", 3, 8);
        analytics.onGuideClick(-1);
        analytics.onGuideClick(4);
        analytics.setUserProperty("vip", "");
        analytics.setUserProperty("vip", "gold");

        assertEquals(Arrays.asList("logEvent shop_open {from=menu, tab=gems}", "logEvent tap {}",
                "setDefaultEventParameters {stage_id=2}", "logEvent unlock_stage {}",
                "logEvent prop_consume {amount=2, currentNum=5, prop_id=gem, reason=shop}",
                "logEvent prop_obtain {amount=3, currentNum=8, prop_id=gem, reason=chest}",
                "logEvent guide_click {step_id=4}", "setUserProperty vip=gold"), firebase);
    }

    @Test
    public void startUpSetsAndCachesTheUserIdAndCreatesTheUserRow() {
        String userId = CyteNiaAnalytics.getInstance().getUserId();

        // The user id is Adjust's adid, cached under "userId" and set on Firebase during startup.
        assertEquals(Adjust.getAdid(), userId);
        assertEquals(userId, ZeusCache.getInstance().getString("userId"));
        assertTrue(startUp.contains("setUserId " + userId));
        // The last column is the comparison user_create_time > 0, which SQLite returns as 1 when
        // true.
        assertEquals(Arrays.asList(userId + " 1 1.0.0 1"), rows("SELECT user_id, app_version_code,"
                + " app_version_name, user_create_time > 0 FROM zeus_user_info"));
    }

    @Test
    public void attributionSetsTheSourceAndRefreshesTheUserRow() {
        ZeusOSSDK.getInstance().savePayCount();
        // Saved as 2500000 and read back as 2.5, so the row's adsLTV is the saved amount divided
        // by one million.
        ZeusOSSDK.getInstance().saveAdsLTV(2500000);
        ZeusOSSDK.getInstance().saveRVCount();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook";
        attribution.campaign = "spring";
        Adjust.setAttribution(attribution);
        TestHost.settle();

        assertEquals("Facebook", CyteNiaAnalytics.getInstance().getUserSource());
        assertEquals(1, count("setUserProperty adjust_source_network=Facebook"));
        assertEquals(1, count("setUserProperty adjust_source_campaign=spring"));
        // Adgroup and creative were never set, so they print as null.
        assertEquals(1, count("logEvent adjust_conversion {adgroup=null, campaign=spring, creative=null, network=Facebook}"));
        // One saved pay count is enough for isPayUser=true once attribution arrives.
        assertEquals(1, count("setUserProperty isPayUser=true"));
        assertEquals(Arrays.asList("Facebook 1 2.5 1"), rows("SELECT user_source, total_recharge_count,"
                + " adsLTV, total_show_reward_ad_count FROM zeus_user_info"));
    }

    /** How many calls sent to Firebase start with the given text. */
    private int count(String call) {
        int n = 0;
        for (String sent : firebase) {
            n += sent.startsWith(call) ? 1 : 0;
        }
        return n;
    }

    /**
     * Opens the analytics cache database and appends ORDER BY _id, so the given query must not
     * have its own ORDER BY; each row is its columns joined by single spaces.
     */
    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = new AnalyticsCacheHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor cursor = db.rawQuery(sql + " ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // Adding "" turns a null first column into "null"; the StringBuilder constructor
                // would throw on a null string, while append of a null later column already writes
                // "null".
                StringBuilder row = new StringBuilder(cursor.getString(0) + "");
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
