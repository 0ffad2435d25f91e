/*
 * Tests the New/old screen against a local HTTP server that serves a two-song JSON catalogue on
 * port 8765. A server is started before each test and stopped after it. Songs already in the songs
 * folder drop out of the catalogue list. A tap enqueues the lyrics and song downloads with
 * DownloadManager and records them in the dm_enqueue_data preferences. The Downloaded screen hides
 * a song while its download is recorded and lists it once the completion broadcast clears the
 * record.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welbetra.ali_arnoos.ui.newold.NewoldFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** New/old: the server's catalogue, downloads, and the Downloaded screen that follows them. */
public class DownloadsTest extends AppTestBase {
    /**
     * Both entries point at the local server, and their file extensions decide the saved names,
     * such as Beta.mp3.
     */
    static final String CATALOGUE = "{\"my_songs\":["
            + "{\"song_name\":\"Alpha\",\"song_url\":\"http://localhost:8765/songs/a.wav\",\"lyrics_url\":\"http://localhost:8765/lyrics/a.txt\"},"
            + "{\"song_name\":\"Beta\",\"song_url\":\"http://localhost:8765/songs/b.mp3\",\"lyrics_url\":\"http://localhost:8765/lyrics/b.txt\"}]}";
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = serve("my_songs.json", CATALOGUE);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void openNewold() throws InterruptedException {
        navigate(R.id.nav_newold);
        // The catalogue arrives off the main thread, so this polls up to 500 times at 20 ms, about
        // 10 s, until the adapter exists or a toast, such as the error toast, appears. Each round
        // idles the main looper so posted results run.
        for (int i = 0; i < 500 && NewoldFragment.myadapter1 == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    File song(String name) throws IOException {
        File file = new File(activity.getExternalFilesDir("songs"), name);
        Files.writeString(file.toPath(), "song");
        return file;
    }

    SharedPreferences enqueued() {
        return activity.getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE);
    }

    @Test
    public void tapDownloadsTheSongAndItsLyricsThenDownloadedListsIt() throws Exception {
        // Gamma is not in the catalogue, so it leaves the two catalogue rows as they are.
        song("Gamma.wav");
        openNewold();
        assertEquals(2, list(R.id.l_v_newold).getAdapter().getCount());
        tapRow(R.id.l_v_newold, 1);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // enqueue[0] holds the lyrics request and enqueue[1] the song request.
        DownloadManager.Request lyrics = downloads.getRequest(MainActivity.enqueue[0]);
        DownloadManager.Request song = downloads.getRequest(MainActivity.enqueue[1]);
        assertEquals("http://localhost:8765/lyrics/b.txt", shadowOf(lyrics).getUri().toString());
        assertEquals(new File(activity.getExternalFilesDir("lyrics"), "Beta.txt").toURI().toString().replace("file:/", "file:///"),
                shadowOf(lyrics).getDestination().toString());
        assertEquals("http://localhost:8765/songs/b.mp3", shadowOf(song).getUri().toString());
        assertTrue(shadowOf(song).getDestination().toString().endsWith("/songs/Beta.mp3"));
        assertEquals(String.valueOf(MainActivity.enqueue[1]), enqueued().getString("id_enqueue_2", null));
        assertEquals("Beta", enqueued().getString("id_enqueue_song_name", null));
        assertEquals(activity.getString(R.string.toast_downloading) + " : Beta", ShadowToast.getTextOfLatestToast());

        // Beta.mp3 now exists, but its download is still recorded as in progress, so the
        // Downloaded screen lists only Gamma.
        song("Beta.mp3");
        navigate(R.id.nav_downloaded);
        assertEquals(1, list(R.id.l_v_downloaded).getAdapter().getCount());
        assertEquals("Gamma", list(R.id.l_v_downloaded).getAdapter().getItem(0));

        // A completion broadcast carrying the song's download id clears the record in the
        // preferences.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, MainActivity.enqueue[1]));
        idle();
        assertNull(enqueued().getString("id_enqueue_1", null));
        navigate(R.id.nav_home);
        // Leaving and coming back rebuilds the list, where Beta now sorts before Gamma.
        navigate(R.id.nav_downloaded);
        assertEquals("Beta", list(R.id.l_v_downloaded).getAdapter().getItem(0));
        tapRow(R.id.l_v_downloaded, 0);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals("Beta", bar().textViewSongnameFull.getText().toString());
    }

    @Test
    public void everyCatalogueSongDownloadedSaysAllIsDone() throws Exception {
        song("Alpha.wav");
        song("Beta.mp3");
        openNewold();
        // Once every catalogue song is on disk, no rows remain and the screen says so.
        assertEquals(0, list(R.id.l_v_newold).getAdapter().getCount());
        assertEquals("All Downloads Are Done", ((TextView) activity.findViewById(R.id.text_newold)).getText().toString());
    }

    @Test
    public void unreachableCatalogueIsToldInAToast() throws Exception {
        // Stopping the server before the screen opens makes the catalogue fetch fail, which is
        // reported in a toast.
        server.stop(0);
        openNewold();
        assertEquals(activity.getString(R.string.toast_catalogue_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithNoMatchShowsNoResults() throws Exception {
        openNewold();
        search("Zeta");
        assertEquals(0, list(R.id.l_v_newold).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noresults_newold).getVisibility());
        // "alp" matches "Alpha", so the match ignores case, and the no-results text hides again.
        search("alp");
        assertEquals(1, list(R.id.l_v_newold).getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.text_noresults_newold).getVisibility() == View.VISIBLE);
    }
}
