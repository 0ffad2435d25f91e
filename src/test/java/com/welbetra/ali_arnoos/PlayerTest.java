/*
 * Drives the running MainActivity through its home list, player bar, media session and a
 * noisy-audio broadcast, and checks the static player state on MainActivity (mediaPlayer, resid,
 * song_number_list, the repeat and shuffle flags) along with the bar's views. Each test starts
 * from the activity and helpers it inherits from AppTestBase. Songs are numbered from 1, so home
 * row n plays song n+1.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welbetra.ali_arnoos.ui.home.HomeFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home list and the player bar, run from MainActivity. */
public class PlayerTest extends AppTestBase {

    /**
     * Reads back the resource id that Robolectric recorded for the play button's background. By
     * these tests, play_icon shows while a song plays and pause_icon while it is paused.
     */
    int playIcon() {
        return shadowOf(bar().btnPlay.getBackground()).getCreatedFromResId();
    }

    /**
     * Position is a zero-based row index in the home list. For example, row 2 plays saakh3, and
     * row 14 is song 15.
     */
    void play(int position) {
        tapRow(R.id.l_v_home, position);
    }

    @Test
    public void startOpensHomeWithItsFifteenSongs() {
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
        assertEquals("Songs", activity.getSupportActionBar().getTitle().toString());
        assertEquals(15, list(R.id.l_v_home).getAdapter().getCount());
        // The adapter holds the titles as plain strings, including the leading space, so the
        // comparison is exact.
        assertEquals(" 2025 الايام دواره", HomeFragment.myadapter.getItem(0));
    }

    @Test
    public void tapOnAHomeRowPlaysThatSongInThePlayerBar() {
        play(2);
        assertEquals(R.raw.saakh3, MainActivity.resid);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(" 2021 ما انام", bar().textViewSongnameFull.getText().toString());
        // The bar counts in whole seconds: a 180-second track gives a seek-bar maximum of 180 and
        // a total label of 03:00.
        assertEquals("03:00", bar().slidepanelTimeTotal.getText().toString());
        assertEquals(180, bar().audioProgressControl.getMax());
        assertEquals(R.drawable.play_icon, playIcon());

        // Advancing the main looper five seconds runs the bar's progress updates. The check allows
        // 4 seconds rather than exactly 5 because update ticks need not line up with the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int seconds = bar().audioProgressControl.getProgress();
        assertTrue(seconds >= 4);
        // stringForTime takes milliseconds, so the seek-bar seconds are scaled by 1000 before the
        // label is compared.
        assertEquals(MainActivity.stringForTime(seconds * 1000), bar().slidepanelTimeProgress.getText().toString());
    }

    @Test
    public void playButtonPausesAndResumesAndAsksForASongFirst() {
        // With no song chosen, the play button shows a snackbar, and idling lets it appear in the
        // view tree. The next and previous buttons report the same case with a toast instead.
        bar().btnPlay.performClick();
        idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.choose_songs), snackbar.getText().toString());

        play(0);
        bar().btnPlay.performClick();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
        bar().btnPlay.performClick();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, playIcon());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        // Row 14 is the last song, 15. Next wraps it to 1, and previous from 1 wraps back to 15.
        play(14);
        bar().btnForward.performClick();
        assertEquals(1, MainActivity.song_number_list);
        assertEquals(R.raw.saakh1, MainActivity.resid);
        bar().btnBackward.performClick();
        assertEquals(15, MainActivity.song_number_list);
        assertEquals(R.raw.saakh15, MainActivity.resid);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void nextOrPreviousWithNoSongAsksForOne() {
        bar().btnForward.performClick();
        assertEquals(activity.getString(R.string.choose_songs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatAndShuffleAreNeverBothOn() {
        bar().btnRepeat.performClick();
        assertTrue(MainActivity.isButtonClickedrepeat);
        assertEquals(R.drawable.repeat_on, shadowOf(bar().btnRepeat.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.toast_repeat_on), ShadowToast.getTextOfLatestToast());

        // Turning on shuffle clears repeat and resets the repeat icon. Turning on repeat likewise
        // clears shuffle, so at most one mode is on.
        bar().btnShuffle.performClick();
        assertTrue(MainActivity.isButtonClickedshuffle);
        assertFalse(MainActivity.isButtonClickedrepeat);
        assertEquals(R.drawable.repeat, shadowOf(bar().btnRepeat.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.toast_shuffle_on), ShadowToast.getTextOfLatestToast());

        bar().btnRepeat.performClick();
        assertTrue(MainActivity.isButtonClickedrepeat);
        assertFalse(MainActivity.isButtonClickedshuffle);
        assertEquals(R.drawable.shuffle, shadowOf(bar().btnShuffle.getDrawable()).getCreatedFromResId());

        bar().btnRepeat.performClick();
        assertFalse(MainActivity.isButtonClickedrepeat);
        assertEquals(activity.getString(R.string.toast_repeat_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekBarDragSeeksThePlayer() {
        play(0);
        // Calls the listener directly with fromUser true, as a drag would. Progress 42 is in
        // seconds, so the player must land at 42000 ms.
        shadowOf(bar().audioProgressControl).getOnSeekBarChangeListener()
                .onProgressChanged(bar().audioProgressControl, 42, true);
        idle();
        assertEquals(42000, MainActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void aFinishedSongGoesOnToTheNextAnotherOrTheSameOne() {
        play(14);
        // With neither mode on, finishing the last song moves to song 1. With repeat on, song 1
        // plays again.
        shadowOf(MainActivity.mediaPlayer).invokeCompletionListener();
        assertEquals(1, MainActivity.song_number_list);
        assertTrue(MainActivity.mediaPlayer.isPlaying());

        bar().btnRepeat.performClick();
        shadowOf(MainActivity.mediaPlayer).invokeCompletionListener();
        assertEquals(1, MainActivity.song_number_list);
        assertTrue(MainActivity.mediaPlayer.isPlaying());

        bar().btnShuffle.performClick();
        // Twenty completions in shuffle mode check that each random pick differs from the current
        // song and stays within 1 to 15.
        for (int i = 0; i < 20; i++) {
            int before = MainActivity.song_number_list;
            shadowOf(MainActivity.mediaPlayer).invokeCompletionListener();
            assertNotEquals(before, MainActivity.song_number_list);
            assertTrue(MainActivity.song_number_list >= 1 && MainActivity.song_number_list <= 15);
        }
    }

    /** Hands a key press to the media session's callback, as the system does for a media button. */
    void mediaButton(int keycode) throws ReflectiveOperationException {
        // Reaches the callback that the activity registered on mMediaSession, by reading the
        // private mImpl field and calling its getCallback method through reflection.
        Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
        impl.setAccessible(true);
        Method getCallback = impl.getType().getMethod("getCallback");
        getCallback.setAccessible(true);
        MediaSessionCompat.Callback callback = (MediaSessionCompat.Callback) getCallback.invoke(impl.get(activity.mMediaSession));
        // Sends only the ACTION_DOWN half of the key press. The idle call afterwards lets any
        // posted work on the main looper finish before the assertions run.
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keycode)));
        idle();
    }

    @Test
    public void mediaButtonsDriveThePlayer() throws ReflectiveOperationException {
        // Row 4 is song 5. Next gives 6, and two presses of previous give 4.
        play(4);
        mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        mediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(6, MainActivity.song_number_list);
        mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(4, MainActivity.song_number_list);
        // Stop leaves the player paused, with the same icon as a pause.
        mediaButton(KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
    }

    @Test
    public void unpluggedHeadphonesPauseTheSong() {
        play(0);
        // Runs the broadcast path used when headphones are unplugged. A playing song pauses, and
        // the play button stays visible.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
        assertEquals(View.VISIBLE, bar().btnPlay.getVisibility());

        // A second noisy broadcast while already paused, followed by a tap on play, still leaves
        // the player paused with the pause icon.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        bar().btnPlay.performClick();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
    }
}
