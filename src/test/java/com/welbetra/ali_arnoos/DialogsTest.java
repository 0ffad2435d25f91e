/*
 * Reads the lyrics dialog after songs are started from three sources: nothing yet, a home row, and
 * downloaded files, plus the more-apps dialog's store link. The lyricsShown helper opens the
 * dialog from the player bar, takes its text and dismisses it, so every call reads a freshly shown
 * dialog. Static fields of MainActivity are set directly to pick an entry from R.array.lyrics
 * without playing.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The lyrics dialog, whose text follows where the song playing came from, and the more-apps dialog. */
public class DialogsTest extends AppTestBase {

    String lyricsShown() {
        bar().layricsImgBtu.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.lyrics_text)).getText().toString();
        // Dismissing here keeps the next getLatestDialog call from returning this same dialog.
        dialog.dismiss();
        idle();
        return text;
    }

    @Test
    public void lyricsFollowTheSourceOfTheSongPlaying() throws IOException {
        // Before any song has been chosen, the dialog asks for one.
        assertEquals(activity.getString(R.string.choose_songs), lyricsShown());

        tapRow(R.id.l_v_home, 4);
        assertEquals(activity.getResources().getStringArray(R.array.lyrics)[4], lyricsShown());
        // The dialog's title is taken from the dialog that lyricsShown just dismissed.
        assertEquals(" 2021 ماكو منك", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // With lyrics_number 2 and lyrics_number_raw 9, the text shown is R.array.lyrics[8]: for
        // this source the raw number counts from 1.
        MainActivity.lyrics_number = 2;
        MainActivity.lyrics_number_raw = 9;
        assertEquals(activity.getResources().getStringArray(R.array.lyrics)[8], lyricsShown());

        Files.writeString(new File(activity.getExternalFilesDir("songs"), "a.wav").toPath(), "a");
        Files.writeString(new File(activity.getExternalFilesDir("songs"), "b.wav").toPath(), "b");
        // Only a has a lyrics file. The Downloaded list is sorted, so row 0 is a and row 1 is b,
        // which has no lyrics and falls back to no_lyrics.
        Files.writeString(new File(activity.getExternalFilesDir("lyrics"), "a.txt").toPath(), "Lyrics of a");
        navigate(R.id.nav_downloaded);
        tapRow(R.id.l_v_downloaded, 0);
        idle();
        assertEquals("Lyrics of a", lyricsShown());
        tapRow(R.id.l_v_downloaded, 1);
        idle();
        assertEquals(activity.getString(R.string.no_lyrics), lyricsShown());
    }

    @Test
    public void moreAppsMenuItemOpensItsDialogWhoseButtonOpensTheStore() {
        MainActivity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_more_apps, 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.my_apps_button).performClick();
        // The store page is opened as an ACTION_VIEW intent on market_url, which is read as the
        // next started activity.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.market_url), store.getDataString());
    }
}
