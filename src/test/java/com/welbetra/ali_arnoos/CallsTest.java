/*
 * Checks that a ringing call pauses playback, but only once READ_PHONE_STATE is granted, using a
 * TelephonyManager shadow that refuses call-state callbacks until then. Tapping the first home row
 * first leaves MainActivity.permission_telephony false, shows a toast and a dialog, and the
 * dialog's positive button requests the permission. The test then grants it on the shadow
 * application and hands the activity a granted result, after which the flag is set and the song
 * plays. A ringing call state, run through the looper, stops the player and puts the pause icon on
 * the play button.
 */
package com.welbetra.ali_arnoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Playback pauses for calls once the phone state may be read. */
@Config(shadows = CallsTest.PermissionCheckingTelephony.class)
public class CallsTest extends AppTestBase {

    /** A device refuses a call-state listener without READ_PHONE_STATE; Robolectric must be told. */
    @Implements(TelephonyManager.class)
    public static class PermissionCheckingTelephony extends ShadowTelephonyManager {
        /**
         * Throws SecurityException while READ_PHONE_STATE is not granted; otherwise hands off to
         * ShadowTelephonyManager, so a later setCallState can reach the callback.
         */
        @Implementation
        @Override
        public void registerTelephonyCallback(Executor executor, Object callback) {
            // The permission is read from the application, because the shadow holds no reference
            // to the activity.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_PHONE_STATE is not granted");
            }
            super.registerTelephonyCallback(executor, callback);
        }
    }

    @Test
    public void ringingPausesTheSongOnceThePermissionIsGranted() {
        tapRow(R.id.l_v_home, 0);
        assertFalse(MainActivity.permission_telephony);
        assertEquals(activity.getString(R.string.toast_permission_phone), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_title), shadowOf(dialog).getTitle().toString());
        // The idle lets the permission request queued by the button run before the last requested
        // permission is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The grant must come before the result is delivered: a callback registered while handling
        // the result would otherwise hit the SecurityException above.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(MainActivity.permission_telephony);
        assertTrue(MainActivity.mediaPlayer.isPlaying());

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // Setting RINGING reaches the registered callback, and the idle runs any work it posts to
        // the main looper before playback is checked.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        // The button's background is matched by the drawable resource it was created from.
        assertEquals(R.drawable.pause_icon, shadowOf(bar().btnPlay.getBackground()).getCreatedFromResId());
    }
}
