/*
 * Tests the Downloaded screen, which lists the songs folder of the app's external files, plays a
 * tapped file while a spinner shows and touch is blocked, skips files that never get ready, and
 * deletes a song together with its lyrics. File helpers write real files under
 * getExternalFilesDir. The preparing helper swaps Robolectric's media info so that chosen files
 * take a set time to prepare, or never do. The tests check MainActivity's static player state, the
 * toasts, and the window's FLAG_NOT_TOUCHABLE bit.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Downloaded screen: the songs folder, playing a file, deleting one. */
public class DownloadedTest extends AppTestBase {

    /**
     * Writes the file's own name as its content, so every file is non-empty.
     */
    File file(String folder, String name) throws IOException {
        File file = new File(activity.getExternalFilesDir(folder), name);
        Files.writeString(file.toPath(), name);
        return file;
    }

    /** These files take this long to prepare (-1: never); every other one is ready at once. */
    static void preparing(int delay, File... files) {
        // Files are matched as DataSource values built from their paths, the same way the player's
        // sources are built.
        List<DataSource> slow = Arrays.stream(files).map(file -> DataSource.toDataSource(file.getPath())).collect(Collectors.toList());
        // Every source lasts 60000 ms; listed files wait delay ms before they are ready, where -1
        // means never, and all others are ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, slow.contains(source) ? delay : 0));
    }

    boolean touchBlocked() {
        // The activity sets this flag while a file is preparing and clears it once playback starts
        // or the file is abandoned.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    @Test
    public void listsTheSongsFolderSorted() throws IOException {
        file("songs", "b.mp3");
        file("songs", "a.wav");
        file("songs", "Z.mp3");
        navigate(R.id.nav_downloaded);
        Adapter rows = list(R.id.l_v_downloaded).getAdapter();
        // Rows drop the extension and sort by case-sensitive order, so "Z" comes before "a"
        // because capitals sort first.
        assertEquals(3, rows.getCount());
        assertEquals("Z", rows.getItem(0));
        assertEquals("a", rows.getItem(1));
        assertEquals("b", rows.getItem(2));
    }

    @Test
    public void emptyFolderSaysNoDownloads() {
        navigate(R.id.nav_downloaded);
        // An empty folder shows a fixed text and also a toast.
        assertEquals("No downloads", ((TextView) activity.findViewById(R.id.text_downloaded)).getText().toString());
        assertEquals(activity.getString(R.string.toast_no_downloads), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapPreparesThenPlaysTheFileBehindASpinner() throws IOException {
        File song = file("songs", "a.wav");
        preparing(500, song);
        navigate(R.id.nav_downloaded);
        tapRow(R.id.l_v_downloaded, 0);
        // The file takes 500 ms to prepare, so straight after the tap the spinner is showing and
        // touch is blocked.
        assertEquals(View.VISIBLE, MainActivity.binding.appBarMain.mySpinnerDownloaded.getVisibility());
        assertTrue(touchBlocked());

        // Idling 600 ms passes the 500 ms delay, so the prepared file plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        // The 60000 ms duration is shown as "01:00" in minutes and seconds.
        assertEquals(3, MainActivity.lyrics_number);
        assertEquals("01:00", bar().slidepanelTimeTotal.getText().toString());
        assertEquals(View.GONE, MainActivity.binding.appBarMain.mySpinnerDownloaded.getVisibility());
        assertFalse(touchBlocked());
    }

    @Test
    public void aFileThatNeverGetsReadyIsSkipped() throws IOException {
        File stuck = file("songs", "a.wav");
        File alsoStuck = file("songs", "b.wav");
        file("songs", "c.wav");
        // a and b never get ready, while c is ready at once.
        preparing(-1, stuck, alsoStuck);
        navigate(R.id.nav_downloaded);
        tapRow(R.id.l_v_downloaded, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // About four seconds in, a loading toast names a, which is still not ready.
        assertEquals(activity.getString(R.string.toast_download_loading) + " : a", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // By nine seconds a has been given up with the unfinished toast, and playback moves on to
        // row 2, which is b.
        assertEquals("a : " + activity.getString(R.string.toast_download_unfineshed_continue), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(2, MainActivity.song_number_list);
        // b is still preparing, so touch stays blocked.
        assertTrue(touchBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // After eight seconds on b it is still waiting; two more seconds skip it to c, which plays
        // at once and unblocks touch.
        assertEquals(2, MainActivity.song_number_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, MainActivity.song_number_list);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertFalse(touchBlocked());
    }

    @Test
    public void theTapThatMeetsAStartAppAdPlaysOnlyWhenTheAppComesBack() throws IOException {
        for (String name : new String[] {"a.wav", "b.wav", "c.wav"}) file("songs", name);
        // With ads active and is_active_number 1, the first two taps play as usual and the third
        // meets a StartApp interstitial.
        MainActivity.is_active_ads = true;
        MainActivity.is_active_number = 1;
        navigate(R.id.nav_downloaded);
        for (int tap = 0; tap < 2; tap++) tapRow(R.id.l_v_downloaded, tap);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        tapRow(R.id.l_v_downloaded, 2);
        assertTrue(MainActivity.mIsintshown);
        // While the interstitial is up, the tapped song is not started.
        assertFalse(MainActivity.mediaPlayer.isPlaying());

        // Pausing and resuming the activity stands for coming back from the ad. Only then does row
        // 3 play, and one interstitial is counted.
        controller.pause().resume();
        idle();
        assertEquals(3, MainActivity.song_number_list);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(1, MainActivity.count_ad_int);
    }

    @Test
    public void unfinishedDownloadIsLeftOut() throws IOException {
        file("songs", "a.wav");
        file("songs", "b.wav");
        // These keys record a download still in progress for song a, so a is left out of the list
        // and a toast says it is unfinished.
        activity.getSharedPreferences("dm_enqueue_data", 0).edit()
                .putString("id_enqueue_1", "1").putString("id_enqueue_2", "2").putString("id_enqueue_song_name", "a").commit();
        navigate(R.id.nav_downloaded);
        assertEquals(1, list(R.id.l_v_downloaded).getAdapter().getCount());
        assertEquals("b", list(R.id.l_v_downloaded).getAdapter().getItem(0));
        assertEquals("a : " + activity.getString(R.string.toast_download_unfineshed_continue), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesTheSongAndItsLyrics() throws IOException {
        File song = file("songs", "a.wav");
        File lyrics = file("lyrics", "a.txt");
        File other = file("songs", "b.wav");
        navigate(R.id.nav_downloaded);
        // The same row view is used for both clicks, so its delete button works again after the
        // first dialog is cancelled.
        View row = list(R.id.l_v_downloaded).getAdapter().getView(0, null, list(R.id.l_v_downloaded));
        row.findViewById(R.id.delete_item_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_song_title), shadowOf(dialog).getTitle().toString());
        // The negative button leaves the file in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(song.exists());

        row.findViewById(R.id.delete_item_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(song.exists());
        // Confirming removes the song and the lyrics file of the same base name, leaves other
        // songs alone and goes back to home, titled "Songs".
        assertFalse(lyrics.exists());
        assertTrue(other.exists());
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
        assertEquals("Songs", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void floatingButtonOpensWhereDownloadsAreKept() {
        navigate(R.id.nav_downloaded);
        activity.findViewById(R.id.d_FloatingActionButton).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Instruction_Downloaded));
        // The instruction fragment's view is a TextView whose text contains the songs folder path
        // under the app's external files.
        assertTrue(((TextView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Instruction_Downloaded).findFirst().get().getView()).getText().toString()
                .contains("Android/data/com.welbetra.ali_arnoos/files/songs"));
    }
}
