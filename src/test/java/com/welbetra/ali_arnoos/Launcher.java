package com.welbetra.ali_arnoos;

import android.view.Menu;

import com.sun.net.httpserver.HttpServer;
import com.welbetra.ali_arnoos.ui.home.HomeFragment;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The start: runs the app in its host, Robolectric, against the stand-in server of stubs/, and
 * prints what the screen shows. Not part of the default test run; the README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(Paths.get("stubs/stubserver/files"));
        // A device decodes the placeholder songs; Robolectric has to be told their length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestBase.answered(MainActivity.requestQueue_ads);
            AppTestBase.answered(MainActivity.requestQueue_adsapplovin);

            System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
            Menu drawer = MainActivity.binding.navView.getMenu();
            for (int i = 0; i < drawer.size(); i++) {
                System.out.println("Drawer: " + drawer.getItem(i).getTitle());
            }
            for (int i = 0; i < HomeFragment.myadapter.getCount(); i++) {
                System.out.println("Song " + (i + 1) + ": " + HomeFragment.myadapter.getItem(i));
            }
            System.out.println("Player bar: " + MainActivity.binding.appBarMain.bottomPalyLayout.textViewSongnameFull.getText()
                    + " | " + MainActivity.binding.appBarMain.bottomPalyLayout.slidepanelTimeProgress.getText()
                    + " / " + MainActivity.binding.appBarMain.bottomPalyLayout.slidepanelTimeTotal.getText());
            System.out.println("Ads: StartApp " + MainActivity.is_active_ads + ", AppLovin " + MainActivity.is_active_ads_applovin);
        } finally {
            server.stop(0);
        }
    }
}
