/*
 * Tests back and navigate-up on each screen, search filtering per screen, and the outside links
 * from the player bar and toolbar menu. Back is sent through the activity's
 * OnBackPressedDispatcher and then the looper is idled. Navigate-up must open the drawer, and its
 * slide is stepped by hand. Started intents are read from the shadow activity, with share's
 * chooser unwrapped to the intent inside it.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Back, navigate-up, search on each screen, and the menu's and player bar's outside links. */
public class NavigationTest extends AppTestBase {

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        // On home, back asks with the exit_app dialog, and the negative button keeps the activity
        // on home.
        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void backElsewhereReturnsEvenWhenAnAdIsDue() {
        // Each of the five rounds must land on home with the "Songs" title, including rounds where
        // an ad is due.
        for (int i = 0; i < 5; i++) {
            navigate(R.id.nav_favourites);
            back();
            assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
            assertEquals("Songs", activity.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void backOnDownloadedCancelsAFileStillPreparing() throws Exception {
        File song = new File(activity.getExternalFilesDir("songs"), "a.wav");
        Files.writeString(song.toPath(), "a");
        // No source ever gets ready, so the tap leaves a file preparing behind the spinner.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, -1));
        navigate(R.id.nav_downloaded);
        tapRow(R.id.l_v_downloaded, 0);
        back();
        // Back clears the preparing handler, hides the spinner, restores touch and returns home.
        assertNull(MainActivity.mHandlerdownloaded);
        assertEquals(View.GONE, MainActivity.binding.appBarMain.mySpinnerDownloaded.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void navigateUpOpensTheDrawerEvenWhenAnAdIsDue() {
        // Six rounds, each of which must open the drawer.
        for (int i = 0; i < 6; i++) {
            activity.onSupportNavigateUp();
            // No frame is drawn here, so the drawer's slide is stepped by hand.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MainActivity.binding.drawerLayout.computeScroll();
            assertTrue(MainActivity.binding.drawerLayout.isDrawerVisible(GravityCompat.START));
            // Closing without animation makes the next round start from a closed drawer.
            MainActivity.binding.drawerLayout.closeDrawer(GravityCompat.START, false);
        }
    }

    @Test
    public void searchFiltersTheScreenShownAndSaysWhenNothingMatches() throws Exception {
        // This term matches three home rows, and an empty search afterwards restores the full
        // list.
        search("ريمكس");
        assertEquals(3, list(R.id.l_v_home).getAdapter().getCount());
        search("xyz");
        assertEquals(0, list(R.id.l_v_home).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noresults_home).getVisibility());
        search("");

        // Marking home row 0 gives the favourites screen one row to search, matched here by
        // "الايام".
        list(R.id.l_v_home).getAdapter().getView(0, null, list(R.id.l_v_home)).findViewById(R.id.favoraite_button).performClick();
        navigate(R.id.nav_favourites);
        search("xyz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noresults_fav).getVisibility());
        search("الايام");
        assertEquals(1, list(R.id.l_v_fav).getAdapter().getCount());

        Files.writeString(new File(activity.getExternalFilesDir("songs"), "Song.wav").toPath(), "a");
        navigate(R.id.nav_downloaded);
        // "SONG" matches "Song.wav", so the downloaded search ignores case.
        search("SONG");
        assertEquals(1, list(R.id.l_v_downloaded).getAdapter().getCount());
        search("xyz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noresults_download).getVisibility());
    }

    Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Share opens through a chooser, so the intent it wraps is returned; any other intent is
        // returned as it is.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void rateShareAndPolicyOpenTheirPages() {
        // Rate, from both the player bar and the menu, opens this market link for the app's
        // package.
        String market = "market://details?id=com.welbetra.ali_arnoos";
        bar().bottomRateBtu.performClick();
        assertEquals(market, started().getDataString());
        MainActivity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_rate_app, 0);
        assertEquals(market, started().getDataString());
        MainActivity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_share_app, 0);
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welbetra.ali_arnoos"));
        MainActivity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_privacy_policy, 0);
        assertEquals(activity.getString(R.string.policy_url), started().getDataString());
    }
}
