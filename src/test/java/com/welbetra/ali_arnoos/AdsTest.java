/*
 * Covers the two remote ad switches, ad pacing with no ad loaded, and cleanup. A temporary local
 * HTTP server serves the switch files, a fresh MainActivity is started against it, and the test
 * runs the main looper until both ad queues have nothing left pending. Other tests drive the
 * player through list taps, bar buttons and completion callbacks, then check MainActivity's static
 * fields. Each test starts from the state AppTestBase resets, in which both switches are off.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The two remote ad switches, and the ad pacing of counted taps with no ad to show. */
public class AdsTest extends AppTestBase {

    /** Starts the app against a server holding these switch files and waits for both answers. */
    void startWith(String... files) throws Exception {
        // The server runs only while the activity starts and its two requests are answered;
        // finally stops it even if setup throws.
        HttpServer server = serve(files);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            answered(MainActivity.requestQueue_ads);
            answered(MainActivity.requestQueue_adsapplovin);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void servedOneTurnsEachNetworkOn() throws Exception {
        // A value of 1 under each network's own key turns that network's flag on.
        startWith("my_ads.json", "{\"my_ads\":[{\"is_active_number\":1}]}",
                "my_ads_applovin.json", "{\"my_ads_applovin\":[{\"is_active_number_applovin\":1}]}");
        assertTrue(MainActivity.is_active_ads);
        assertTrue(MainActivity.is_active_ads_applovin);
    }

    @Test
    public void zeroAMissingKeyOrNoServerLeaveThemOff() throws Exception {
        startWith("my_ads.json", "{\"my_ads\":[{\"is_active_number\":0}]}",
                "my_ads_applovin.json", "{\"my_ads_applovin\":[{}]}");
        assertFalse(MainActivity.is_active_ads);
        assertFalse(MainActivity.is_active_ads_applovin);

        // The server has already been stopped here, so this second activity's requests fail and
        // both flags must stay false.
        Robolectric.buildActivity(MainActivity.class).setup();
        answered(MainActivity.requestQueue_ads);
        answered(MainActivity.requestQueue_adsapplovin);
        assertFalse(MainActivity.is_active_ads);
        assertFalse(MainActivity.is_active_ads_applovin);
    }

    @Test
    public void countedTapsStillActAtOnceWhenNoAdIsLoaded() throws Exception {
        // AdMob is off and AppLovin is on, but no AppLovin ad ever loads under Robolectric, so
        // each counted action must run at once.
        startWith("my_ads.json", "{\"my_ads\":[{\"is_active_number\":0}]}",
                "my_ads_applovin.json", "{\"my_ads_applovin\":[{\"is_active_number_applovin\":1}]}");
        // Rows 0 to 5 give songs 1 to 6, and each one must play immediately.
        for (int tap = 0; tap < 6; tap++) {
            tapRow(R.id.l_v_home, tap);
            assertEquals(tap + 1, MainActivity.song_number_list);
            assertTrue(MainActivity.mediaPlayer.isPlaying());
        }
        // After six taps, song 6 is playing; forward steps through songs 7 to 12, and the lyrics
        // dialog must open after each step.
        for (int tap = 0; tap < 6; tap++) {
            bar().btnForward.performClick();
            assertEquals(tap + 7, MainActivity.song_number_list);
            bar().layricsImgBtu.performClick();
            idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Starting from song 12, backward gives 11 − tap, so the last pass ends on song 6.
        for (int tap = 0; tap < 6; tap++) {
            bar().btnBackward.performClick();
            assertEquals(11 - tap, MainActivity.song_number_list);
        }
    }

    static long volleyThreads() {
        // Counts the live Volley dispatcher threads, which belong to request queues that have not
        // been stopped.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    @Test
    public void songsPlayedWhileBothSwitchesAreOffLeaveNoRequestThreadsBehind() throws InterruptedException {
        tapRow(R.id.l_v_home, 0);
        long before = volleyThreads();
        for (int song = 0; song < 5; song++) {
            // Each completion moves the player on one song while both switches stay off from the
            // reset.
            shadowOf(MainActivity.mediaPlayer).invokeCompletionListener();
        }
        // Waits up to 2 s, in 100 steps of 20 ms, for any extra threads to end.
        for (int i = 0; i < 100 && volleyThreads() > before; i++) Thread.sleep(20);
        assertTrue(volleyThreads() <= before);
    }

    @Test
    public void actionBehindAShownAdRunsWhenTheAppComesBack() {
        tapRow(R.id.l_v_home, 0);
        // Marks an ad as shown with action id 5 held behind it; after pause and resume, song 1
        // moves on to song 2 and the count resets to 1.
        MainActivity.count_ad_int_id = 5;
        MainActivity.mIsintshown = true;
        controller.pause().resume();
        idle();
        assertEquals(2, MainActivity.song_number_list);
        assertFalse(MainActivity.mIsintshown);
        assertEquals(1, MainActivity.count_ad_int);
    }
}
