/*
 * Tests favourites marked with each home row's button and stored in the favorite_list_db_new
 * preferences. A row's button toggles its icon, its stored entry and a toast. The favourites
 * screen lists the marked songs and plays them as their own playlist, so forward moves within that
 * list. Changing favourites while that playlist is playing makes the next forward stop with a
 * toast.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourites: marked on the home list, listed and played on their own screen. */
public class FavouritesTest extends AppTestBase {

    /** Taps the favourite button of a home row and returns the button. */
    View favourite(int position) {
        // getView with no recycled view builds a fresh row, so its button shows the stored state
        // rather than state left on an old view.
        View row = list(R.id.l_v_home).getAdapter().getView(position, null, list(R.id.l_v_home));
        View button = row.findViewById(R.id.favoraite_button);
        button.performClick();
        return button;
    }

    SharedPreferences favourites() {
        return activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
    }

    @Test
    public void favouriteButtonAddsAndRemovesASong() {
        View button = favourite(2);
        // The first favourite is stored under keys ending in 1.
        assertEquals(" 2021 ما انام", favourites().getString("favorite_song_name1", null));
        assertEquals("1", favourites().getString("favorite_song_id1", null));
        assertEquals(R.drawable.favourite_icon_on, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());

        // A newly built row still shows the on icon, so the state comes from the preferences and
        // not from the first view.
        View again = list(R.id.l_v_home).getAdapter().getView(2, null, list(R.id.l_v_home)).findViewById(R.id.favoraite_button);
        assertEquals(R.drawable.favourite_icon_on, shadowOf(again.getBackground()).getCreatedFromResId());
        again.performClick();
        // Removing it clears the stored name, and the icon and toast switch back.
        assertNull(favourites().getString("favorite_song_name1", null));
        assertEquals(R.drawable.favourite_icon, shadowOf(again.getBackground()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesScreenListsAddedSongsFirstAndPlaysTheTappedOne() {
        favourite(6);
        favourite(1);
        favourite(0);
        navigate(R.id.nav_favourites);
        Adapter rows = list(R.id.l_v_fav).getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals(" 2025 الايام دواره", rows.getItem(0));
        assertEquals(" 2023 علاقتي الاولى", rows.getItem(1));
        assertEquals(" 2020 سألو عليك", rows.getItem(2));

        // The third favourite, home row 6, plays with resid saakh7, lyrics_number 2,
        // lyrics_number_raw 7 and song_number_list 3, its 1-based place among the three
        // favourites.
        tapRow(R.id.l_v_fav, 2);
        assertEquals(R.raw.saakh7, MainActivity.resid);
        assertEquals(2, MainActivity.lyrics_number);
        assertEquals(7, MainActivity.lyrics_number_raw);
        assertEquals(3, MainActivity.song_number_list);
        assertTrue(MainActivity.mediaPlayer.isPlaying());

        // Forward from the last of three favourites wraps to the first, which is song_number_list
        // 1 and resid saakh1.
        bar().btnForward.performClick();
        assertEquals(R.raw.saakh1, MainActivity.resid);
        assertEquals(1, MainActivity.song_number_list);
    }

    @Test
    public void emptyFavouritesSayNoFavourite() {
        navigate(R.id.nav_favourites);
        assertEquals(0, list(R.id.l_v_fav).getAdapter().getCount());
        assertEquals("No favourite", ((TextView) activity.findViewById(R.id.text_slideshow)).getText().toString());
    }

    @Test
    public void changedFavouritesStopThePlaylistWithAToast() {
        favourite(0);
        favourite(1);
        navigate(R.id.nav_favourites);
        tapRow(R.id.l_v_fav, 0);
        navigate(R.id.nav_home);
        // Un-marking home row 1 changes the favourites while their playlist is playing.
        favourite(1);
        bar().btnForward.performClick();
        assertEquals(activity.getString(R.string.favorite_songs_changed), ShadowToast.getTextOfLatestToast());
        // Passes whether the player was released (null) or only stopped.
        assertFalse(MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying());
    }
}
