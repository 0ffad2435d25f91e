package com.welbetra.ali_arnoos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.annotation.IdRes;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import com.welbetra.ali_arnoos.databinding.BottomPalyLayoutBinding;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * Opens MainActivity as the app joins itself, with every song 3 minutes long, and resets the
 * player state that MainActivity keeps in static fields, since one JVM runs every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void openApp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MainActivity.mediaPlayer = null;
        MainActivity.mHandler = null;
        MainActivity.mHandlerdownloaded = null;
        MainActivity.mp_is_prepared = false;
        MainActivity.play_song_id_list = 0;
        MainActivity.song_number_list = 0;
        MainActivity.lyrics_number = 0;
        MainActivity.song_name_txt_list = null;
        MainActivity.isButtonClickedrepeat = false;
        MainActivity.isButtonClickedshuffle = false;
        MainActivity.count_ad_int = 1;
        MainActivity.count_ad_int_id = 0;
        MainActivity.mIsintshown = false;
        MainActivity.is_active_ads = false;
        MainActivity.is_active_ads_applovin = false;
        MainActivity.is_active_number = 0;
        MainActivity.is_active_number_lovin = 0;
        MainActivity.permission_telephony = false;
        MainActivity.play_song_favorite_change_check = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        if (MainActivity.mHandler != null) {
            MainActivity.mHandler.removeCallbacksAndMessages(null);
        }
        if (MainActivity.mHandlerdownloaded != null) {
            MainActivity.mHandlerdownloaded.removeCallbacksAndMessages(null);
        }
    }

    /** Runs the main looper until the queue holds no request that has not been answered (10 s at most). */
    static void answered(RequestQueue queue) throws InterruptedException {
        int[] pending = {1};
        for (int i = 0; i < 500 && pending[0] > 0; i++) {
            idle();
            pending[0] = 0;
            queue.cancelAll(request -> pending[0]++ < 0);
            Thread.sleep(20);
        }
    }

    /** Serves a folder holding these files (name, content) as the app's server. */
    static HttpServer serve(String... files) throws IOException {
        Path folder = Files.createTempDirectory("server");
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(folder.resolve(files[i]).getParent());
            Files.writeString(folder.resolve(files[i]), files[i + 1]);
        }
        return StubServer.start(folder);
    }

    /** Types a query into the toolbar's search and waits for the list's filter to answer. */
    void search(String query) throws InterruptedException {
        activity.search_place_main.setQuery(query, false);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    BottomPalyLayoutBinding bar() {
        return MainActivity.binding.appBarMain.bottomPalyLayout;
    }

    ListView list(@IdRes int id) {
        return activity.findViewById(id);
    }

    /** Taps the row at this position, as the list reports a tap. */
    void tapRow(@IdRes int listId, int position) {
        ListView list = list(listId);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Picks a destination in the drawer. */
    void navigate(@IdRes int destination) {
        MainActivity.binding.navView.getMenu().performIdentifierAction(destination, 0);
        idle();
    }
}
