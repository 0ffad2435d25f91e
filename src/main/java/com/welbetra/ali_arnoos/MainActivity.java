/*
 * Runs the app's one music player and keeps its playback state in public static fields.
 * play_song_function releases the current player and builds a new one from play_song_id_list and
 * the 1-based song_number_list. Sources 1 and 2 play raw resources, and source 3 prepares a file
 * path. playNext, playPrev and each completion listener pick the next position and call it again.
 * Up, back, lyrics, pause and skip taps share count_ad_int. Past a threshold, the action is stored
 * in count_ad_int_id and passed to showAdsint, which runs it at once when no Google ad is loaded
 * and otherwise leaves it to onResume.
 */
package com.welbetra.ali_arnoos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.welbetra.ali_arnoos.databinding.ActivityMainBinding;
import com.welbetra.ali_arnoos.ui.downloaded.DownloadedFragment;
import com.welbetra.ali_arnoos.ui.favourites.FavouritesFragment;
import com.welbetra.ali_arnoos.ui.home.HomeFragment;
import com.welbetra.ali_arnoos.ui.newold.NewoldFragment;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Being non-null is the condition for registering the noisy receiver and for
     * both places that unregister it, so registration and removal stay paired.
     */
    public AudioManager myAudioManager;

    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private AppBarConfiguration mAppBarConfiguration;

    /**
     * Receives hardware media-button intents. It is activated in onCreate and released in
     * onDestroy and in the exit dialog. The exit dialog also nulls it, so the null check in
     * onDestroy skips a second release.
     */
    public MediaSessionCompat mMediaSession;

    /**
     * Set in onCreateOptionsMenu. Its text listener sends each query to the list adapter chosen by
     * play_song_id_search.
     */
    public SearchView search_place_main;

    /**
     * Set in onCreate from the nav host fragment. It is used for up navigation, back-stack pops,
     * and the back callback's check of the current screen.
     */
    public NavController navController;

    /**
     * Registered by telephony_ok on API 31 and above and unregistered in the exit dialog. It is
     * static so the static telephony_ok can store it.
     */
    public static TelephonyCallback mTelephonyCallback;

    /**
     * Call-state listener used on API 31 and above; mPhoneStateListener does the same job on older
     * releases. Both only pause a playing song when a call rings or is answered, and neither
     * resumes playback when the call ends.
     */
    public static class CustomTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        public void onCallStateChanged(int state) {
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // pause_icon marks the paused state here, as on every other pause path in this
                    // class; play_icon is shown while audio runs.
                    binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                }
            }
        }
    }

    public AdView mAdView_banner;
    /**
     * Bound to the layout's AppLovin banner only after the AppLovin SDK reports that it has
     * initialised.
     */
    private static MaxAdView adView_banner_applovin;
    /**
     * Created by loadAdsint only while is_active_ads_applovin is true. showAdsint calls isReady()
     * on it only behind that same flag together with the remote switch.
     */
    public static MaxInterstitialAd interstitialAd_applovin;

    /**
     * Holds the loaded Google interstitial. Null means no ad is ready, which sends showAdsint down
     * its fallback branch where the deferred action runs at once.
     */
    public static InterstitialAd mInterstitialAd_int;
    /**
     * Candidate 1-based song numbers, rebuilt by music_shuffle_fun before each random pick. It
     * always leaves out the song that is playing.
     */
    public static ArrayList<Integer> music_shuffle;
    public static TelephonyManager mTelephonyMgr;
    /**
     * Title of the current song. It is shown in the player bar and quoted in the watchdog's
     * toasts.
     */
    public static String song_name_txt_list;
    /**
     * Names of the source-3 songs, indexed by song_number_list - 1. content_path_already must keep
     * the same order and length, because the name and the path for one song are read at the same
     * index.
     */
    public static String[] content_name_already;
    public static String[] content_path_already;
    /**
     * Titles for source 1. Its length is the wrap point for next and previous, and position n
     * plays the raw resource that myresid maps n to.
     */
    public static String[] content_name_list;
    /**
     * Titles for source 2. content_id_favorite1 holds, at the same index, the source-1 song number
     * each favourite plays.
     */
    public static String[] content_name_favorite1;
    public static int[] content_id_favorite1;
    /**
     * Chooses the source read by play_song_function, playNext, playPrev and music_shuffle_fun: 1,
     * 2 or 3. Any other value makes play_song_function release the old player and build none.
     */
    public static int play_song_id_list;
    /**
     * Chooses which adapter the search box filters, from 0 to 4. Any other value filters nothing.
     */
    public static int play_song_id_search;
    /**
     * At 1 or more, source 2 refuses to play and shows a toast, so the favourite arrays are left
     * unread.
     */
    public static int play_song_favorite_change_check;
    /**
     * 1-based position of the current song in the active source. The arrays are read at
     * song_number_list - 1, so 0 or a value past the end would index out of range.
     */
    public static int song_number_list;
    /**
     * Keeps the favourite position while song_number_list briefly holds the mapped source-1 number
     * that myresid needs.
     */
    public static int song_number_list_fav;
    /**
     * Raw resource chosen by myresid. It stays unchanged when song_number_list is outside 1 to 15,
     * so the previous song's resource is used again.
     */
    public static int resid;
    /**
     * Length used by the source-1 shuffle paths in place of content_name_list.length, so it must
     * match that array.
     */
    public static int contents_size_list;
    public static int add_songs_check;
    /**
     * The single player instance. It is null until a song is chosen, and the exit dialog sets it
     * back to null. Most handlers test it before use.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set to 1, 2 or 3 by the branch of play_song_function that started the current song.
     * lyrics_number_raw holds the source-1 song number for branches 1 and 2, and branch 3 leaves
     * it unchanged.
     */
    public static int lyrics_number;
    public static int lyrics_number_raw;
    /**
     * Shuffle and repeat are exclusive. Each button's listener switches the other mode off when it
     * turns its own on.
     */
    public static boolean isButtonClickedshuffle;
    public static boolean isButtonClickedrepeat;
    /**
     * Set when an interstitial is shown. onResume consumes it to replay the deferred action once
     * the ad has closed.
     */
    public static boolean mIsintshown = false;
    /**
     * Static so the static helpers and listeners can update the player bar. Each onCreate points
     * it at the newest activity's views.
     */
    public static ActivityMainBinding binding;

    /**
     * mHandlerdownloaded drives the prepare watchdog for source 3, and mHandler drives the
     * one-second seek-bar refresh. Each loop reposts only while its field is non-null, so removing
     * callbacks and then nulling the field stops it.
     */
    public static Handler mHandlerdownloaded;
    public static Handler mHandler;
    /**
     * Watchdog tick count, set to 0 whenever a source-3 song is set up. A toast appears at tick 5,
     * and tick 10 decides whether to skip or stop.
     */
    public static int count_mHandlerdownloaded;
    /**
     * True only once mediaPlayer can start, pause and seek. It is false while a source-3 file is
     * still preparing, and in that state the play controls reset the player instead of toggling
     * it.
     */
    public static boolean mp_is_prepared = false;
    /**
     * True between onPause and onResume. T_songs_handle does nothing while it is set.
     */
    public static boolean mIspaused_main;
    private static final String TAG_json_ads = "MyTag_ads_json";
    private static final String TAG_json_ads_lovin = "MyTag_ads_lovin_json";

    public static BroadcastReceiver onComplete;
    /**
     * Download ids. Only index 1 is compared when a download completes, and a match clears the
     * dm_enqueue_data preferences.
     */
    public static long[] enqueue = new long[2];

    /**
     * Each queue is rebuilt before a switch fetch. The old queue's tagged request is cancelled and
     * the queue stopped first, so one request per queue is in flight.
     */
    public static RequestQueue requestQueue_ads;
    public static RequestQueue requestQueue_adsapplovin;


    /**
     * True once a call-state listener has been registered. play_song_function calls telephony_ok
     * again on every song start while it is false.
     */
    public static Boolean permission_telephony = false;

    /**
     * Set only after the AppLovin SDK reports that it has initialised. loadAdsint and showAdsint
     * use AppLovin only while it is true, and a failed switch fetch sets it back to false.
     */
    public static boolean is_active_ads_applovin = false;
    /**
     * Remote AppLovin switch. A value of 1 starts the SDK, and showAdsint also requires it to be 1
     * before showing an AppLovin ad.
     */
    public static int is_active_number_lovin = 0;
    private static final String myfile_ads_lovin = ApiHelper.my_f_u_j_ads_lovin;
    /**
     * Set true by startapp_function and set false when a switch fetch fails. While it is false,
     * each play_song_function call fetches the StartApp switch again.
     */
    public static boolean is_active_ads = false;
    /**
     * Set when a StartApp ad is shown beside a ready Google ad. The no-Google-ad branch of
     * showAdsint shows StartApp only while this is true, and onResume clears it.
     */
    public static boolean is_active_ads_on = false;
    public static int is_active_number = 0;
    private static final String myfile_ads = ApiHelper.my_f_u_j_ads;
    /**
     * Tap counter shared by up, back, lyrics, pause and skip. It starts at 1 and is reset or
     * lowered after each ad attempt. Example: from 1, three counted taps raise it to 4, which is
     * above 3, so the third tap tries an ad.
     */
    public static int count_ad_int = 1;
    /**
     * The action waiting on an ad: 1 up, 2 back, 3 lyrics, 4 pause, 5 next, 6 previous, and
     * anything above 6 replays via play_song_function. 0 means nothing is waiting.
     */
    public static int count_ad_int_id = 0;
    /**
     * Marks that an ad, not the user, paused the song for actions 1 to 3, so onResume starts it
     * again after the ad.
     */
    public static boolean is_active_ads_nav_back = false;
    /**
     * True after the user pauses with the play button. It keeps an ad from marking that song for a
     * restart.
     */
    public static boolean is_pause_clicked = false;


    public BroadcastReceiver my_becomingnoisyreceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // From here on, every static helper writes through binding. After the activity is
        // recreated, they update the newest activity's views.
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);

        // The back callback reads navController only when back is pressed, and by then the rest of
        // onCreate has set it.
        myonback();

        // The queue field is static and can outlive an earlier activity, so any queue left over is
        // cancelled and stopped before a new one is made.
        if (requestQueue_adsapplovin != null) {
            requestQueue_adsapplovin.cancelAll(TAG_json_ads_lovin);
            requestQueue_adsapplovin.stop();
            requestQueue_adsapplovin = null;
        }
        requestQueue_adsapplovin = Volley.newRequestQueue(this);
        // Fetches the AppLovin switch. Only element 0 of my_ads_applovin is read, and a value of 1
        // calls applovin_function. A missing key or an empty array throws JSONException, which
        // keeps AppLovin off.
        JsonObjectRequest jsonRequestlovin = new JsonObjectRequest(Request.Method.GET, myfile_ads_lovin, null,
                new Response.Listener<>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = response.getJSONArray("my_ads_applovin");
                            JSONObject jsonObject;
                            jsonObject = jsonArray.getJSONObject(0);
                            is_active_number_lovin = jsonObject.getInt("is_active_number_applovin");
                            if (is_active_number_lovin == 1) {
                                applovin_function();
                            }
                            Log.d("TAG_ADADADADADADAD_TAG0", "  ok " + is_active_number_lovin);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            is_active_ads_applovin = false;
                            Log.d("TAG_ADADADADADADAD_TAG0", "  nooo " + is_active_number_lovin);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("TAG_kkk", error.toString());
                        is_active_ads_applovin = false;
                        Log.d("TAG_ADADADADADADAD_TAG0", "  no " + is_active_number_lovin);
                    }
                }
        );

        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonRequestlovin.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag our request so it can be cancelled later
        jsonRequestlovin.setTag(TAG_json_ads_lovin);
        // Schedule our request
        requestQueue_adsapplovin.add(jsonRequestlovin);


        // Same pattern for the StartApp switch: a value of 1 in element 0 of my_ads makes
        // startapp_function run.
        if (requestQueue_ads != null) {
            requestQueue_ads.cancelAll(TAG_json_ads);
            requestQueue_ads.stop();
            requestQueue_ads = null;
        }
        requestQueue_ads = Volley.newRequestQueue(this);
        JsonObjectRequest jsonRequestads = new JsonObjectRequest(Request.Method.GET, myfile_ads, null,
                new Response.Listener<>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = response.getJSONArray("my_ads");
                            JSONObject jsonObject;
                            jsonObject = jsonArray.getJSONObject(0);
                            is_active_number = jsonObject.getInt("is_active_number");
                            if (is_active_number == 1) {
                                startapp_function(MainActivity.this);
                            }
                            Log.d("TAG_ADADADADADADAD_TAG0", "  ok " + is_active_number);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            is_active_ads = false;
                            Log.d("TAG_ADADADADADADAD_TAG0", "  nooo " + is_active_number);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("TAG_kkk", error.toString());
                        is_active_ads = false;
                        Log.d("TAG_ADADADADADADAD_TAG0", "  no " + is_active_number);
                    }
                }
        );

        jsonRequestads.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag our request so it can be cancelled later
        jsonRequestads.setTag(TAG_json_ads);
        // Schedule our request
        requestQueue_ads.add(jsonRequestads);

        // The initialisation is not awaited. The banner and interstitial requests below are issued
        // straight away on the main thread.
        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(this, initializationStatus -> {
                    });

                }).start();


        // Initialised before the permission request below, which goes through the same SDK.
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // Asks for notification permission; Continue.none() discards the outcome.
        OneSignal.getNotifications().requestPermission(false, Continue.none());


        mAdView_banner = binding.appBarMain.adViewBanner;

        // The Google banner and interstitial start loading at once. The AppLovin loads wait for
        // its SDK callback in applovin_function.
        showbannerads();

        loadAdsint();



        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {

                // A broadcast without the id extra yields -1. That never matches enqueue[1], whose
                // starting value is 0.
                long dm_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (enqueue[1] == dm_id) {
                    // commit() writes synchronously, so the cleared preferences can be read
                    // straight after this receiver returns.
                    SharedPreferences.Editor editor = MainActivity.this.getSharedPreferences("dm_enqueue_data", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                }
            }
        };
        // The broadcast comes from the download service, another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
        } else {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }


        myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The broadcast fires when audio is about to move to the speaker, for example when
        // headphones are unplugged.
        my_becomingnoisyreceiver = new BroadcastReceiver() {

            public void onReceive(Context ctx, Intent intent) {

                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // A prepared, playing song is paused. A player that exists but is not prepared
                    // is reset and marked unprepared, which drops a source-3 file still preparing.
                    if (mediaPlayer != null && mp_is_prepared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        else {
                            mediaPlayer.reset();
                            mp_is_prepared = false;
                        }
                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);

                        // The seek refresh stops here. T_songs_handle restarts it when playback
                        // resumes.
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler = null;
                        }
                    }
                    Log.i("TAG_KEYCODE_NOISY", "KEYCODE_BECOMING_NOISYyyyyyyyyyyy");
                }

            }
        };


        // Registered under the same myAudioManager check that guards unregistering in onDestroy
        // and in the exit dialog.
        if (myAudioManager != null) {
            registerReceiver(my_becomingnoisyreceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        }
        // Presses from headsets and other media controllers reach the callback set below while the
        // session is active.
        mMediaSession = new MediaSessionCompat(this, "PlayerMediaSession", null, null);

        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            // Acts only on the ACTION_DOWN half of a media-button intent. The superclass result is
            // returned in every case.
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

                final String action = mediaButtonEvent.getAction();

                if (action == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }

                if (TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {

                    final KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                    if (event == null) {
                        return super.onMediaButtonEvent(mediaButtonEvent);
                    }

                    final int keycode = event.getKeyCode();
                    final int key_action = event.getAction();

                    // Key-up events are ignored, so one physical press toggles once instead of
                    // twice.
                    if (key_action == KeyEvent.ACTION_DOWN) {
                        switch (keycode) {
                            // PLAY toggles rather than only starting: a song that is already
                            // playing is paused and its seek refresh stopped.
                            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                                if (mediaPlayer != null && mp_is_prepared) {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    } else {
                                        mediaPlayer.start();
                                        T_songs_handle(MainActivity.this);
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);
                                    }
                                }
                                else
                                {
                                    // The player exists but is not prepared, so it is reset. This
                                    // abandons a source-3 file that is still preparing.
                                    if (mediaPlayer != null)
                                    {
                                        mediaPlayer.reset();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    }
                                }
                                Log.i("KEYCODE_MEDIA_PLAY", "KEYCODE_MEDIA_PLAYYYYYY");
                            }
                            break;

                            // Unlike PLAY, a PAUSE press that starts playback leaves any running
                            // seek updater to T_songs_handle, which replaces it.
                            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                                if (mediaPlayer != null) {
                                    if (mp_is_prepared) {
                                        if (mediaPlayer.isPlaying()) {
                                            mediaPlayer.pause();
                                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        } else {
                                            mediaPlayer.start();
                                            T_songs_handle(MainActivity.this);
                                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);
                                        }
                                    }
                                    else {
                                        mediaPlayer.reset();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    }
                                }
                                Log.i("KEYCODE_MEDIA_PAUSE", "KEYCODE_MEDIA_PAUSEEEEE");
                            }
                            break;
                            // Same behaviour as PLAY: pause if playing, start and refresh if
                            // paused, reset if unprepared.
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                                if (mediaPlayer != null && mp_is_prepared) {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    } else {
                                        mediaPlayer.start();
                                        T_songs_handle(MainActivity.this);
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);
                                    }
                                }
                                else
                                {
                                    if (mediaPlayer != null)
                                    {
                                        mediaPlayer.reset();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    }
                                }
                                Log.i("KEYCODE_MEDIA_PLAYPAUSE", "KEYCODE_MEDIA_PLAY_PAUSEEEEE");
                            }
                            break;
                            // Same toggle again, for the single button on simple headsets.
                            case KeyEvent.KEYCODE_HEADSETHOOK:{

                                if (mediaPlayer != null) {
                                    if (mp_is_prepared) {
                                        if (mediaPlayer.isPlaying()) {
                                            mediaPlayer.pause();
                                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                            if (mHandler != null) {
                                                mHandler.removeCallbacksAndMessages(null);
                                                mHandler = null;
                                            }
                                        } else {
                                            mediaPlayer.start();
                                            T_songs_handle(MainActivity.this);
                                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);
                                        }
                                    }
                                    else
                                    {
                                        mediaPlayer.reset();
                                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                    }
                                }
                                Log.i("KEYCODE_HEADSETHOOK", "KEYCODE_HEADSETHOOKKKK");
                            }
                            break;
                            // A prepared player is only paused, so the next play press continues
                            // from the same position. An unprepared player is reset. The icon and
                            // seek refresh update in both cases.
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                if (mediaPlayer != null) {
                                    if (mp_is_prepared) {
                                        if (mediaPlayer.isPlaying()) {
                                            mediaPlayer.pause();
                                        }
                                    }
                                    else
                                    {
                                        mediaPlayer.reset();
                                    }
                                    binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                                    if (mHandler != null) {
                                        mHandler.removeCallbacksAndMessages(null);
                                        mHandler = null;
                                    }
                                }
                                Log.i("TAG_KEYCODE_MEDIA_STOP", "KEYCODE_MEDIA_STOPPPPPP");
                                break;

                            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                                // Hardware next skips the tap counter, so it never triggers an ad.
                                playNext(MainActivity.this);

                                Log.i("KEYCODE_MEDIA_NEXT", "KEYCODE_MEDIA_NEXTTTTTT");
                            }
                            break;

                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                // Hardware previous skips the tap counter too.
                                playPrev(MainActivity.this);
                                Log.i("KEYCODE_MEDIA_PREVIOUS", "KEYCODE_MEDIA_PREVIOUSSSSS");
                                break;
                        }
                    }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });

        // Activated once here. The exit dialog deactivates the session before releasing it.
        if (!mMediaSession.isActive()) {
            Log.i("TAG_MediaSession_Active", "MediaSession is not active");
            mMediaSession.setActive(true);
        }


        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        navigationView.setItemIconTintList(null);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_newold, R.id.nav_favourites, R.id.nav_downloaded)
                .setOpenableLayout(drawer)
                .build();
        // The layout must contain nav_host_fragment_content_main, or findNavController throws
        // IllegalStateException.
        navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(MainActivity.this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);


        // The market: scheme needs a store app. Without one, ActivityNotFoundException falls back
        // to the web page.
        binding.appBarMain.bottomPalyLayout.bottomRateBtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        // Cycles repeat. If shuffle is on, it switches to repeat; if repeat is on, repeat turns
        // off; if neither is on, repeat turns on.
        binding.appBarMain.bottomPalyLayout.btnRepeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (isButtonClickedshuffle) {
                    isButtonClickedshuffle = false;
                    binding.appBarMain.bottomPalyLayout.btnShuffle.setImageResource(R.drawable.shuffle);

                    binding.appBarMain.bottomPalyLayout.btnRepeat.setImageResource(R.drawable.repeat_on);
                    isButtonClickedrepeat = true;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_repeat_on), Toast.LENGTH_SHORT).show();

                } else if (isButtonClickedrepeat) {
                    binding.appBarMain.bottomPalyLayout.btnRepeat.setImageResource(R.drawable.repeat);
                     isButtonClickedrepeat = false;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_repeat_off), Toast.LENGTH_SHORT).show();

                } else {
                    binding.appBarMain.bottomPalyLayout.btnRepeat.setImageResource(R.drawable.repeat_on);
                    isButtonClickedrepeat = true;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_repeat_on), Toast.LENGTH_SHORT).show();


                }
            }
        });

        // Mirrors the repeat button. If repeat is on, it switches to shuffle; if shuffle is on,
        // shuffle turns off; if neither is on, shuffle turns on.
        binding.appBarMain.bottomPalyLayout.btnShuffle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (isButtonClickedrepeat) {

                    isButtonClickedrepeat = false;

                    binding.appBarMain.bottomPalyLayout.btnRepeat.setImageResource(R.drawable.repeat);

                    binding.appBarMain.bottomPalyLayout.btnShuffle.setImageResource(R.drawable.shuffle_on);
                    isButtonClickedshuffle = true;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_shuffle_on), Toast.LENGTH_SHORT).show();

                } else if (isButtonClickedshuffle) {
                    binding.appBarMain.bottomPalyLayout.btnShuffle.setImageResource(R.drawable.shuffle);
                    isButtonClickedshuffle = false;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_shuffle_off), Toast.LENGTH_SHORT).show();

                } else {
                    binding.appBarMain.bottomPalyLayout.btnShuffle.setImageResource(R.drawable.shuffle_on);
                    isButtonClickedshuffle = true;

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_shuffle_on), Toast.LENGTH_SHORT).show();


                }
            }
        });


        // Player-bar toggle. Only the pause direction counts toward an ad, and the ad is tried
        // after the pause so nothing plays behind it. With no player at all, a snackbar prompts
        // for a song.
        binding.appBarMain.bottomPalyLayout.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mp_is_prepared) {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            is_pause_clicked = false;
                            T_songs_handle(MainActivity.this);
                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);

                        } else {
                            mediaPlayer.pause();
                            is_pause_clicked = true;
                            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler = null;
                            }

                            // Action id 4 defers nothing, so after an ad onResume only resets the
                            // count and reloads.
                            count_ad_int++;
                            Log.d("TAG_Play_Pause","The play pause is clicked");
                            if (count_ad_int >3)
                            {
                                count_ad_int_id = 4;
                                showAdsint();
                            }
                        }
                    } else {
                        // The player is not prepared, so it is reset and its seek refresh stopped,
                        // which abandons a pending preparation.
                        mediaPlayer.reset();
                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler = null;
                        }
                    }

                } else {
                    Snackbar.make(v, getString(R.string.choose_songs), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });



        // The song is paused before the count check, so it does not keep playing under an ad. When
        // an ad is tried, the skip itself runs later in showAdsint or onResume.
        binding.appBarMain.bottomPalyLayout.btnForward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    if (mp_is_prepared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } else {
                        mediaPlayer.reset();
                    }
                }
                count_ad_int++;
                Log.d("TAG_Next","The next is clicked");
                if (count_ad_int >3)
                {
                    // Id 5 makes showAdsint or onResume call playNext once the ad path finishes.
                    count_ad_int_id = 5;
                    showAdsint();
                }
                else
                {
                    playNext(MainActivity.this);
                }

            }
        });


        binding.appBarMain.bottomPalyLayout.btnBackward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    if (mp_is_prepared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } else {
                        mediaPlayer.reset();
                    }
                }
                count_ad_int++;
                Log.d("TAG_Previouse","The previouse is clicked");
                if (count_ad_int >3)
                {
                    // Id 6 makes showAdsint or onResume call playPrev once the ad path finishes.
                    count_ad_int_id = 6;
                    showAdsint();
                }
                else
                {
                    playPrev(MainActivity.this);
                }

            }
        });


        // The bar counts whole seconds, because setMax uses duration / 1000.
        binding.appBarMain.bottomPalyLayout.audioProgressControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // When Progress value changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue,
                                          boolean fromUser) {

                // Only user drags seek. Example: dragging to 75 seeks to 75000 ms, while the
                // refresh loop's setProgress calls arrive with fromUser false and are ignored.
                if (mediaPlayer != null && fromUser && mp_is_prepared) {
                    mediaPlayer.seekTo(progressValue*1000);
                }

            }

            // Notification that the user has started a
            // touch gesture.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Notification that the user has finished a
            // touch gesture
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        binding.appBarMain.bottomPalyLayout.layricsImgBtu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Lyrics taps count toward an ad like skips. Id 3 makes the dialog open after the
                // ad path.
                count_ad_int++;
                Log.d("TAG_Lyrics","The lyrics is clicked");
                if (count_ad_int >3)
                {
                    count_ad_int_id = 3;
                    showAdsint();
                }
                else
                {
                    imageViewLyrics();
                }

            }
        });

    }


    /**
     * Shows Lyrics_class as a dialog fragment with no tag. It is called directly, or after an ad
     * for action id 3.
     */
    public void imageViewLyrics() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Lyrics_class lyrics_dialog = new Lyrics_class();
        lyrics_dialog.show(fragmentManager, null);
    }


    /**
     * Inflates both menu resources into the one action bar and hooks up the search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);   // Menu resource

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        // Always shown, and collapsible into its icon.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        search_place_main = (SearchView) menuItem.getActionView();

        search_place_main.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView's default submit handling run. Filtering
                // already happens on every keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {


                // Values 0 and 1 filter the same adapter. Only 1 shows the empty-results text when
                // that adapter is not yet set; 0 then does nothing.
                if (play_song_id_search == 0)
                {
                    if (HomeFragment.myadapter != null) {
                        Log.d("TAG_search","The search fragment is Main");
                        HomeFragment.myadapter.getFilter().filter(s);
                    }
                }
               else if (play_song_id_search == 1)
                {
                    if (HomeFragment.myadapter != null) {
                        Log.d("TAG_search","The search fragment is home");
                        HomeFragment.myadapter.getFilter().filter(s);
                    }

                   else
                    {
                        HomeFragment.textView_results_home.setVisibility(View.VISIBLE);
                    }
                }

                else if (play_song_id_search == 2) {
                    if (FavouritesFragment.myadapter_fav != null) {
                        Log.d("TAG_search","The search fragment is favourite");
                        FavouritesFragment.myadapter_fav.getFilter().filter(s);
                    }
                    else
                    {
                        FavouritesFragment.textView_results_fav.setVisibility(View.VISIBLE);
                    }
                }
                else if (play_song_id_search == 3) {
                    Log.d("TAG_search","The search fragment is newold");
                    if (NewoldFragment.myadapter1 != null) {
                        NewoldFragment.myadapter1.getFilter().filter(s);
                    }
                   else
                    {
                        NewoldFragment.textView_results_newold.setVisibility(View.VISIBLE);
                    }
                }
                else if (play_song_id_search == 4) {
                    Log.d("TAG_search","The search fragment is downloads");
                    if (DownloadedFragment.myadapter2 != null) {
                        DownloadedFragment.myadapter2.getFilter().filter(s);
                    }
                    else
                    {
                        DownloadedFragment.textView_results_download.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the SearchView's default handling of the text change in
                // place.
                return false;
            }
        });

        return true;
    }

    /**
     * Counts back-arrow taps. Above 4 an ad is tried instead of navigating, false is returned, and
     * the navigation happens later in showAdsint or onResume.
     */
    @Override
    public boolean onSupportNavigateUp() {
        count_ad_int++;
        Log.d("TAG_movment","The movment is clicked");
        if (count_ad_int >4)
        {
            count_ad_int_id = 1;
            showAdsint();
            return false;
        }
        else
        {
            // Navigates up within the graph and falls back to the default up behaviour when the
            // controller has nowhere to go.
            return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                    || super.onSupportNavigateUp();
        }
    }


    /**
     * Menu click handler. The MenuItem parameter is the signature a menu resource's
     * android:onClick requires.
     */
    public void more_apps_clicked(MenuItem menu)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        My_app_add_class my_apps_dialog = new My_app_add_class();
        my_apps_dialog.show(fragmentManager, null);
    }

    public void rate_app_clicked(MenuItem menu)
    {
        // Same store-then-web fallback as the rate button in the player bar.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void rate_share_clicked(MenuItem menu)
    {
        try {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            // Shares plain text: two string resources around the store link for this package.
            share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share2) + "\n\n https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n " + getString(R.string.share1));
            share_intent.setType("text/plain");
            // A null title gives the platform chooser its default heading.
            startActivity(Intent.createChooser(share_intent, null));
        } catch (ActivityNotFoundException e) {

        }
    }

    public void privact_policy_clicked(MenuItem menu)
    {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));

        } catch (ActivityNotFoundException e) {
            // The chooser always opens, and says so when no app can show the page.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))), null));

        }
    }

    /**
     * Registers a call-state listener with the API that suits the platform:
     * registerTelephonyCallback on API 31 and above, listen on API 30 and below. The two version
     * checks never both pass. A SecurityException means READ_PHONE_STATE is missing, so a toast
     * and a dialog offer to request it with request code 1. onRequestPermissionsResult answers
     * that by calling this method again.
     */
    public static void telephony_ok(final Activity mp_activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                mTelephonyMgr = (TelephonyManager) mp_activity.getSystemService(Context.TELEPHONY_SERVICE);
                mTelephonyCallback = new CustomTelephonyCallback();
                // Callbacks run on the main executor, so the listener can touch views directly.
                mTelephonyMgr.registerTelephonyCallback(mp_activity.getMainExecutor(), mTelephonyCallback);
                permission_telephony = true;
                Log.i("KEYCODE_Telephony", "KEYCODE_Telephony_Ok");
            } catch (SecurityException e) {
                Log.e("Error", e.toString());
                permission_telephony = false;
                Toast.makeText(mp_activity, mp_activity.getString(R.string.toast_permission_phone), Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(mp_activity);
                builder.setMessage(R.string.dialog_message) .setTitle(R.string.dialog_title);
                //İf press yes button.
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Request code 1 is the value onRequestPermissionsResult checks for.
                        ActivityCompat.requestPermissions(mp_activity,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 1);


                    }
                });
                //İf press No button
                builder.setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            } catch (IllegalStateException e) {
                // The flag stays false, so the next song start tries to register again.
                permission_telephony  = false;
                Log.i("KEYCODE_Telephony", "KEYCODE_Telephony_No");
            }
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

            try {
                mTelephonyMgr = (TelephonyManager) mp_activity.getSystemService(Context.TELEPHONY_SERVICE);
                // The static listener is passed, so the exit dialog can later remove this exact
                // instance with LISTEN_NONE.
                mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                permission_telephony = true;
                Log.i("KEYCODE_Telephony", "KEYCODE_Telephony_Ok");
            } catch (SecurityException e) {
                Log.e("Error", e.toString());
                permission_telephony = false;
                Toast.makeText(mp_activity, mp_activity.getString(R.string.toast_permission_phone), Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(mp_activity);
                builder.setMessage(R.string.dialog_message) .setTitle(R.string.dialog_title);
                //İf press yes button.
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(mp_activity,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

                    }
                });
                //İf press No button
                builder.setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            } catch (IllegalStateException e) {
                permission_telephony = false;
                Log.i("KEYCODE_Telephony", "KEYCODE_Telephony_No");
            }
        }
    }



    /**
     * Pre-API-31 call listener. Like CustomTelephonyCallback, it pauses but never resumes.
     */
    public static PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Pause playback while the phone rings or a call is active
            if(state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK){
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                }
            }

            // The superclass is still called after the pause logic.
            super.onCallStateChanged(state, incomingNumber);
        }
    };


    /**
     * Starts StartApp with the app's id resource, then marks it active so showAdsint can use it.
     */
    public static void startapp_function(Activity mp_activity){
        StartAppSDK.init(mp_activity, mp_activity.getString(R.string.startapp_id), true);
        is_active_ads = true;
    }

    /**
     * Starts AppLovin after the remote switch enables it. The interstitial load waits for the init
     * callback, because loadAdsint only loads an AppLovin ad once is_active_ads_applovin is true.
     */
    public void applovin_function()
    {
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovin_sdk_key))
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build();

        // The flag, interstitial load and banner all wait for this callback. Before it runs, every
        // AppLovin path stays off.
        AppLovinSdk.getInstance(this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                is_active_ads_applovin = true;
                // Now that the flag is true, loadAdsint also creates and loads the AppLovin
                // interstitial.
                loadAdsint();
                // Banner handling: on load it is shown and auto-refreshes. On a load or display
                // failure it is hidden, refresh stops and another ad is requested at once.
                adView_banner_applovin = binding.appBarMain.myApplovinBanner;
                adView_banner_applovin.loadAd();
                adView_banner_applovin.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        adView_banner_applovin.setVisibility(View.VISIBLE);
                        adView_banner_applovin.startAutoRefresh();
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        adView_banner_applovin.setVisibility(View.GONE);
                        adView_banner_applovin.stopAutoRefresh();
                        adView_banner_applovin.loadAd();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adView_banner_applovin.setVisibility(View.GONE);
                        adView_banner_applovin.stopAutoRefresh();
                        adView_banner_applovin.loadAd();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                });

            }
        } );
    }

    /**
     * Starts the song given by play_song_id_list and song_number_list. It first retries any ad
     * switch that is not yet active. Next it tears down the current player and both handler loops.
     * Then it builds a new player for the chosen source and installs a completion listener that
     * picks the next number and calls this method again. Callers set song_number_list first;
     * playNext and playPrev do this for skips.
     */
    public static void play_song_function(final Activity mp_activity) {

        // The StartApp switch is fetched again only while StartApp is inactive, using the given
        // activity in place of this.
        if (!is_active_ads) {
            if (requestQueue_ads != null) {
                requestQueue_ads.cancelAll(TAG_json_ads);
                requestQueue_ads.stop();
                requestQueue_ads = null;
            }
            requestQueue_ads = Volley.newRequestQueue(mp_activity);
            JsonObjectRequest jsonRequestads = new JsonObjectRequest(Request.Method.GET, myfile_ads, null,
                    new Response.Listener<>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = response.getJSONArray("my_ads");
                                JSONObject jsonObject;
                                jsonObject = jsonArray.getJSONObject(0);
                                is_active_number = jsonObject.getInt("is_active_number");
                                if (is_active_number == 1) {
                                    startapp_function(mp_activity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                is_active_ads = false;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            Log.e("TAG_kkk", error.toString());
                            is_active_ads = false;
                        }
                    }
            );

            jsonRequestads.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tag our request so it can be cancelled later
            jsonRequestads.setTag(TAG_json_ads);
            // Schedule our request
            requestQueue_ads.add(jsonRequestads);
        }


        // The AppLovin switch is fetched again while AppLovin is inactive. On success this path
        // starts the banner but not the AppLovin interstitial. The interstitial is created on the
        // next loadAdsint call.
        if (!is_active_ads_applovin) {
            if (requestQueue_adsapplovin != null) {
                requestQueue_adsapplovin.cancelAll(TAG_json_ads_lovin);
                requestQueue_adsapplovin.stop();
                requestQueue_adsapplovin = null;
            }
            requestQueue_adsapplovin = Volley.newRequestQueue(mp_activity);
            JsonObjectRequest jsonRequestlovin = new JsonObjectRequest(Request.Method.GET, myfile_ads_lovin, null,
                    new Response.Listener<>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = response.getJSONArray("my_ads_applovin");
                                JSONObject jsonObject;
                                jsonObject = jsonArray.getJSONObject(0);
                                is_active_number_lovin = jsonObject.getInt("is_active_number_applovin");
                                if (is_active_number_lovin == 1) {
                                    AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(mp_activity.getString(R.string.applovin_sdk_key))
                                            .setMediationProvider(AppLovinMediationProvider.MAX)
                                            .build();

                                    AppLovinSdk.getInstance(mp_activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener()
                                    {
                                        @Override
                                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                                        {
                                            is_active_ads_applovin = true;
                                            adView_banner_applovin = binding.appBarMain.myApplovinBanner;
                                            adView_banner_applovin.loadAd();
                                            adView_banner_applovin.setListener(new MaxAdViewAdListener() {
                                                @Override
                                                public void onAdLoaded(MaxAd ad) {
                                                    adView_banner_applovin.setVisibility(View.VISIBLE);
                                                    adView_banner_applovin.startAutoRefresh();
                                                }

                                                @Override
                                                public void onAdLoadFailed(String adUnitId, MaxError error) {
                                                    adView_banner_applovin.setVisibility(View.GONE);
                                                    adView_banner_applovin.stopAutoRefresh();
                                                    adView_banner_applovin.loadAd();
                                                }

                                                @Override
                                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                                    adView_banner_applovin.setVisibility(View.GONE);
                                                    adView_banner_applovin.stopAutoRefresh();
                                                    adView_banner_applovin.loadAd();
                                                }

                                                @Override
                                                public void onAdClicked(MaxAd ad) {

                                                }

                                                @Override
                                                public void onAdExpanded(MaxAd ad) {

                                                }

                                                @Override
                                                public void onAdCollapsed(MaxAd ad) {

                                                }

                                                @Override
                                                public void onAdDisplayed(MaxAd ad) {

                                                }

                                                @Override
                                                public void onAdHidden(MaxAd ad) {

                                                }

                                            });

                                        }
                                    } );
                                }
                                Log.d("TAG_ADADADADADADAD_TAG0", "  ok " + is_active_number_lovin);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                is_active_ads_applovin = false;
                                Log.d("TAG_ADADADADADADAD_TAG0", "  nooo " + is_active_number_lovin);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            Log.e("TAG_kkk", error.toString());
                            is_active_ads_applovin = false;
                            Log.d("TAG_ADADADADADADAD_TAG0", "  no " + is_active_number_lovin);
                        }
                    }
            );

            jsonRequestlovin.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tag our request so it can be cancelled later
            jsonRequestlovin.setTag(TAG_json_ads_lovin);
            // Schedule our request
            requestQueue_adsapplovin.add(jsonRequestlovin);

        }

        // The old player is paused, both refresh loops are stopped, and then it is reset and
        // released. The field is nulled so every branch below starts from a fresh player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (mHandlerdownloaded != null) {
                Log.i("TAG_meddddddddd", "TAG_meddddddddd_____222222");
                mHandlerdownloaded.removeCallbacksAndMessages(null);
                mHandlerdownloaded = null;
                Log.i("TAG_meddddddddd", "TAG_meddddddddd______22222_deleted");
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
               mediaPlayer.reset();
               mediaPlayer.release();
               mediaPlayer = null;
        }
        // False until a branch below marks the new player ready. Source 3 stays false until
        // onPrepared.
        mp_is_prepared = false;

        // Each song start retries call monitoring until a listener has registered.
        if (!permission_telephony) {
            telephony_ok(mp_activity);
        }

        if (play_song_id_list == 1) {
            // Example: song_number_list 3 shows content_name_list[2] and plays the resource that
            // myresid maps 3 to.
            song_name_txt_list = content_name_list[song_number_list - 1];
            binding.appBarMain.bottomPalyLayout.textViewSongnameFull.setText(song_name_txt_list);

            myresid();

            mediaPlayer = new MediaPlayer();
            // MediaPlayer.create returns a player that is already prepared, which is why the ready
            // flag can be set straight after start(). It replaces the one built above, which is
            // released first.
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(mp_activity, resid);
            mediaPlayer.start();
            mp_is_prepared = true;
            // The seek bar uses whole seconds. Example: a 215400 ms song gives a maximum of 215
            // and a total label of 03:35.
            binding.appBarMain.bottomPalyLayout.audioProgressControl.setMax(mediaPlayer.getDuration() / 1000);
            binding.appBarMain.bottomPalyLayout.slidepanelTimeTotal.setText(stringForTime(mediaPlayer.getDuration()));
            T_songs_handle(mp_activity);
            binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);

            // Records that source 1 started this song, along with its song number.
            lyrics_number = 1;
            lyrics_number_raw = song_number_list;
            if (mediaPlayer != null) {
                // Picks the next source-1 song when this one ends. Shuffle draws from every other
                // song; otherwise the number advances and wraps. Example with 15 titles: song 15
                // ends, 16 is past the length, so song 1 plays.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (isButtonClickedshuffle) {
                            // With one title, shuffle has nothing else to choose, and an empty
                            // pool would make getRandomSong throw, so the number stays 1.
                            if (contents_size_list == 1) {
                                song_number_list = 1;
                            } else {
                                music_shuffle_fun();
                                song_number_list = getRandomSong(music_shuffle);

                            }
                        } else if (isButtonClickedrepeat) {
                            // Repeat leaves song_number_list unchanged, so the call below rebuilds
                            // the same song from the start.
                            mediaPlayer.setLooping(true);
                        } else {
                            song_number_list = song_number_list + 1;
                            if (song_number_list > content_name_list.length) {
                                song_number_list = 1;
                            }
                        }

                        MainActivity.play_song_function(mp_activity);

                    }
                });
            }
        } else if (play_song_id_list == 2) {

            // A changed favourites list blocks playback. Only a toast shows and no player is
            // built, so mediaPlayer stays null and the controls ask for a song.
            if (play_song_favorite_change_check >= 1) {
                Toast.makeText(mp_activity, mp_activity.getString(R.string.favorite_songs_changed), Toast.LENGTH_SHORT).show();
            }
            else {
                // Example: favourite position 2 with content_id_favorite1[1] equal to 7 shows the
                // second favourite's title and plays source-1 song 7. song_number_list returns to
                // 2 afterwards, so next and previous move through favourites.
                song_name_txt_list = content_name_favorite1[song_number_list - 1];
                binding.appBarMain.bottomPalyLayout.textViewSongnameFull.setText(song_name_txt_list);
                song_number_list_fav = song_number_list;
                song_number_list = content_id_favorite1[song_number_list - 1];
                myresid();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(mp_activity, resid);
                mediaPlayer.start();
                mp_is_prepared = true;
                binding.appBarMain.bottomPalyLayout.audioProgressControl.setMax(mediaPlayer.getDuration() / 1000);
                binding.appBarMain.bottomPalyLayout.slidepanelTimeTotal.setText(stringForTime(mediaPlayer.getDuration()));
                T_songs_handle(mp_activity);
                binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);

                lyrics_number = 2;
                lyrics_number_raw = song_number_list;
                song_number_list = song_number_list_fav;
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Same next-song choice as source 1, but shuffle and wrapping use the
                            // favourites' length.
                            if (isButtonClickedshuffle) {
                                if (content_name_favorite1.length == 1) {
                                    song_number_list = 1;
                                } else {
                                    music_shuffle_fun();
                                    song_number_list = getRandomSong(music_shuffle);
                                }
                            } else if (isButtonClickedrepeat) {
                                mediaPlayer.setLooping(true);
                            } else {
                                song_number_list = song_number_list + 1;
                                if (song_number_list > content_name_favorite1.length) {
                                    song_number_list = 1;
                                }
                            }

                            MainActivity.play_song_function(mp_activity);

                        }
                    });
                }

            }
        } else if (play_song_id_list == 3) {
            // Resets the watchdog count, so the new file gets its full ten ticks.
            count_mHandlerdownloaded = 0;

            song_name_txt_list = content_name_already[song_number_list - 1];
            binding.appBarMain.bottomPalyLayout.textViewSongnameFull.setText(song_name_txt_list);
            mediaPlayer = new MediaPlayer();

            try {
                // If this fails, only a toast shows. prepareAsync then throws
                // IllegalStateException on the idle player, and the catch below ends the branch
                // before any listener or watchdog is set.
                mediaPlayer.setDataSource(content_path_already[song_number_list - 1]);
                Log.i("TAG_meddddddddd", "TAG_meddddddddd111111111");
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                e.printStackTrace();
                Log.i("TAG_meddddddddd", "TAG_meddddddddd10101010");
                Toast.makeText(mp_activity, song_name_txt_list + " : " + mp_activity.getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_LONG).show();
            }

            try {
                // Preparation runs in the background. Until onPrepared runs, the controls reset
                // the player instead of toggling it.
                mediaPlayer.prepareAsync();
                mp_is_prepared = false;
                binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.pause_icon);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The finished player is reset first. play_song_function releases it
                        // anyway once the next number is chosen.
                        mediaPlayer.reset();
                        if (isButtonClickedshuffle) {
                            if (content_name_already.length == 1) {
                                song_number_list = 1;
                            } else {
                                music_shuffle_fun();
                                song_number_list = getRandomSong(music_shuffle);
                            }
                        } else if (isButtonClickedrepeat) {
                            mediaPlayer.setLooping(true);
                        } else {
                            song_number_list = song_number_list + 1;
                            if (song_number_list > content_name_already.length) {
                                song_number_list = 1;
                            }
                        }

                        MainActivity.play_song_function(mp_activity);

                    }
                });

                // Starts playback, sizes the seek bar and starts its refresh. It then hides the
                // spinner, re-enables the touches the watchdog blocked, and stops the watchdog.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        mp_is_prepared = true;
                        binding.appBarMain.bottomPalyLayout.audioProgressControl.setMax(mediaPlayer.getDuration() / 1000);
                        binding.appBarMain.bottomPalyLayout.slidepanelTimeTotal.setText(stringForTime(mediaPlayer.getDuration()));
                        T_songs_handle(mp_activity);
                        binding.appBarMain.bottomPalyLayout.btnPlay.setBackgroundResource(R.drawable.play_icon);

                        lyrics_number = 3;
                        Log.i("TAG_meddddddddd", "TAG_meddddddddd333333");
                        binding.appBarMain.mySpinnerDownloaded.setVisibility(View.GONE);
                        mp_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (mHandlerdownloaded != null) {
                            mHandlerdownloaded.removeCallbacksAndMessages(null);
                            mHandlerdownloaded = null;
                            Log.i("TAG_meddddddddd", "TAG_meddddddddd______333333_deleted33333");
                        }
                    }
                });

                Log.i("TAG_meddddddddd", "TAG_meddddddddd222222222");
                // The watchdog starts only after both listeners are set. Touches stay blocked
                // until the file is prepared, skipped or stopped.
                T_songs_handle_downloaded(mp_activity);

            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.i("TAG_meddddddddd", "TAG_meddddddddd2020202020");
            }
        }

    }

    /**
     * Starts the one-second seek-bar refresh and replaces any running loop, so only one ticks. It
     * does nothing while the activity is paused. The first tick runs at once through
     * runOnUiThread, and each tick reposts only while mHandler is non-null, so nulling mHandler
     * ends the loop.
     */
    public static void T_songs_handle(final Activity mp_activity) {

        if (!mIspaused_main) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mHandler = new Handler(Looper.getMainLooper());
            //Make sure you update Seekbar on UI thread
            mp_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: at 83500 ms, progress becomes 83 and the label reads 01:23.
                    int mCurrentPosition_m = mediaPlayer.getCurrentPosition() / 1000;
                    binding.appBarMain.bottomPalyLayout.audioProgressControl.setProgress(mCurrentPosition_m);
                    binding.appBarMain.bottomPalyLayout.slidepanelTimeProgress.setText(stringForTime(mediaPlayer.getCurrentPosition()));
                    if (mHandler != null) {
                        mHandler.postDelayed(this, 1000);
                    }
                }
            });
        }
    }


    /**
     * Watchdog for a source-3 file that is preparing in the background. It shows the spinner,
     * makes the whole window ignore touches, and ticks once a second. The first tick runs at once,
     * so tick 10 comes about nine seconds after setup.
     */
    public static void T_songs_handle_downloaded(final Activity my_activity) {

        if (mHandlerdownloaded != null) {
            mHandlerdownloaded.removeCallbacksAndMessages(null);
            mHandlerdownloaded = null;
        }
        // FLAG_NOT_TOUCHABLE blocks every control until onPrepared, the tick-10 decision or the
        // back callback clears it.
        binding.appBarMain.mySpinnerDownloaded.setVisibility(View.VISIBLE);
        my_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Initialize the Handler
        mHandlerdownloaded = new Handler(Looper.getMainLooper());
        // Check once per second whether the downloaded song has been prepared
        my_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                count_mHandlerdownloaded = count_mHandlerdownloaded + 1;

                // Tick 5 only tells the user that the file is still loading.
                if (count_mHandlerdownloaded == 5) {
                    Toast.makeText(my_activity, my_activity.getString(R.string.toast_download_loading) + " : "+song_name_txt_list, Toast.LENGTH_LONG).show();
                }

                // At tick 10, a file that is still unprepared is given up. A prepared one only
                // needs cleanup.
                if (count_mHandlerdownloaded == 10) {
                    if (!mp_is_prepared) {
                        Toast.makeText(my_activity, song_name_txt_list + " : " + my_activity.getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_LONG).show();
                        // A single file has nothing to move on to, so the player is reset,
                        // controls are unblocked and the watchdog stops.
                        if (content_name_already.length == 1) {
                            Log.i("TAG_meddddddddd", "TAG_meddddddddd_____1111");
                            mediaPlayer.reset();
                            binding.appBarMain.mySpinnerDownloaded.setVisibility(View.GONE);
                            my_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            if (mHandlerdownloaded != null) {
                                mHandlerdownloaded.removeCallbacksAndMessages(null);
                                mHandlerdownloaded = null;
                                Log.i("TAG_meddddddddd", "TAG_meddddddddd_____1111_deleted");
                            }
                        }
                        else {
                            // Moves to the next file in order whether or not shuffle is on.
                            // Example with 3 files: position 3 becomes 4, which wraps to 1.
                            song_number_list = song_number_list + 1;
                            if (song_number_list > content_name_already.length) {
                                song_number_list = 1;
                            }

                            binding.appBarMain.mySpinnerDownloaded.setVisibility(View.GONE);
                            my_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // play_song_function resets the tick count and starts a new watchdog
                            // for the next file, so this one posts itself no more.
                            MainActivity.play_song_function(my_activity);
                            return;
                        }
                    } else {
                        // Prepared by tick 10 while the loop is still running, so the spinner and
                        // touch block are cleared and the loop ends.
                        binding.appBarMain.mySpinnerDownloaded.setVisibility(View.GONE);
                        my_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Log.i("TAG_meddddddddd", "TAG_meddddddddd_____333333");
                        if (mHandlerdownloaded != null) {
                            mHandlerdownloaded.removeCallbacksAndMessages(null);
                            mHandlerdownloaded = null;
                            Log.i("TAG_meddddddddd", "TAG_meddddddddd______333333_deleted");
                        }
                    }
                }
                Log.i("TAG_meddddddddd", "TAG_meddddddddd______cccccccccccc");
                // Setting mHandlerdownloaded to null elsewhere, or the skip's return above, ends
                // this loop.
                if (mHandlerdownloaded != null) {
                    mHandlerdownloaded.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * Skips forward. A prepared player is stopped, the next number is picked for the active
     * source, and play_song_function rebuilds the player. An unprepared player is left for
     * play_song_function to reset and release. With no player at all, only a toast shows.
     */
    public static void playNext(Activity mp_activity) {
        if (mediaPlayer != null) {
            if(mp_is_prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.reset();
            }

            if (play_song_id_list == 1) {
                if (isButtonClickedshuffle) {
                    if (contents_size_list == 1) {
                        song_number_list = 1;
                    } else {
                        music_shuffle_fun();
                        song_number_list = getRandomSong(music_shuffle);
                    }
                } else {
                    // Example: at 15 of 15 the number becomes 16, which wraps to 1.
                    song_number_list = song_number_list + 1;
                    if (song_number_list > content_name_list.length) {
                        song_number_list = 1;
                    }
                }
            } else if (play_song_id_list == 2) {
                // Only a toast here. play_song_function still runs, shows its own toast and builds
                // no player.
                if (play_song_favorite_change_check >= 1) {
                    Toast.makeText(mp_activity, mp_activity.getString(R.string.favorite_songs_changed), Toast.LENGTH_SHORT).show();
                } else {
                    if (isButtonClickedshuffle) {
                        if (content_name_favorite1.length == 1) {
                            song_number_list = 1;
                        } else {
                            music_shuffle_fun();
                            song_number_list = getRandomSong(music_shuffle);
                        }
                    } else {
                        song_number_list = song_number_list + 1;
                        if (song_number_list > content_name_favorite1.length) {
                            song_number_list = 1;
                        }
                    }
                }
            } else if (play_song_id_list == 3) {
                if (isButtonClickedshuffle) {
                    if (content_name_already.length == 1) {
                        song_number_list = 1;
                    } else {
                        music_shuffle_fun();
                        song_number_list = getRandomSong(music_shuffle);
                    }
                } else {
                    song_number_list = song_number_list + 1;
                    if (song_number_list > content_name_already.length) {
                        song_number_list = 1;
                    }
                }
            }
            MainActivity.play_song_function(mp_activity);
        } else {
            Toast.makeText(mp_activity, mp_activity.getString(R.string.choose_songs), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Skips back, mirroring playNext. Shuffle picks randomly just as it does going forward, and
     * the sequential order wraps below 1 to the last song.
     */
    public static void playPrev(Activity mp_activity) {
        if (mediaPlayer != null) {
            if(mp_is_prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.reset();
            }

            if (play_song_id_list == 1) {
                if (isButtonClickedshuffle) {
                    if (contents_size_list == 1) {
                        song_number_list = 1;
                    } else {
                        music_shuffle_fun();
                        song_number_list = getRandomSong(music_shuffle);
                    }
                } else {
                    // Example: at 1 of 15 the number becomes 0, which wraps to 15.
                    song_number_list = song_number_list - 1;
                    if (song_number_list <= 0) {
                        song_number_list = content_name_list.length;
                    }
                }
            } else if (play_song_id_list == 2) {
                if (play_song_favorite_change_check >= 1) {
                    Toast.makeText(mp_activity, mp_activity.getString(R.string.favorite_songs_changed), Toast.LENGTH_SHORT).show();
                } else {
                    if (isButtonClickedshuffle) {
                        if (content_name_favorite1.length == 1) {
                            song_number_list = 1;
                        } else {
                            music_shuffle_fun();
                            song_number_list = getRandomSong(music_shuffle);
                        }
                    } else {
                        song_number_list = song_number_list - 1;
                        if (song_number_list <= 0) {
                            song_number_list = content_name_favorite1.length;
                        }
                    }
                }
            } else if (play_song_id_list == 3) {

                if (isButtonClickedshuffle) {
                    if (content_name_already.length == 1) {
                        song_number_list = 1;
                    } else {
                        music_shuffle_fun();
                        song_number_list = getRandomSong(music_shuffle);
                    }
                } else {
                    song_number_list = song_number_list - 1;
                    if (song_number_list <= 0) {
                        song_number_list = content_name_already.length;
                    }
                }
            }
            MainActivity.play_song_function(mp_activity);
        } else {
            Toast.makeText(mp_activity, mp_activity.getString(R.string.choose_songs), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks uniformly from the pool. An empty pool makes nextInt throw IllegalArgumentException,
     * which is why every caller handles a one-song list before building the pool.
     */
    public static int getRandomSong(ArrayList<Integer> song_pool) {
        int positionSize = song_pool.size();
        int randomIndex = new Random().nextInt(positionSize);
        return song_pool.get(randomIndex);
    }

    /**
     * Builds the pool 1 to n for the active source and drops the current song. Each number is
     * appended, and when it equals song_number_list it is removed again at index number - 1, where
     * it sits because every earlier number is present. Example: n = 4 and current song 2 give [1,
     * 3, 4].
     */
    public static void music_shuffle_fun() {

        music_shuffle = new ArrayList<Integer>();
        if (play_song_id_list == 1) {

            for (int add_song1 = 1; add_song1 < contents_size_list + 1; add_song1++) {
                music_shuffle.add(add_song1);
                if (add_song1 == song_number_list) {
                    // The int argument selects remove by index, not remove by value.
                    music_shuffle.remove(add_song1 - 1);
                }

            }
        }else if (play_song_id_list == 2) {

            for (int add_song1 = 1; add_song1 < content_name_favorite1.length + 1; add_song1++) {
                music_shuffle.add(add_song1);
                if (add_song1 == song_number_list) {
                    music_shuffle.remove(add_song1 - 1);
                }

            }
        }else if (play_song_id_list == 3) {

            for (int add_song1 = 1; add_song1 < content_name_already.length + 1; add_song1++) {
                music_shuffle.add(add_song1);
                if (add_song1 == song_number_list) {
                    music_shuffle.remove(add_song1 - 1);
                }

            }
        }

    }

    /**
     * Maps source-1 numbers 1 to 15 onto fifteen raw audio resources. Any other number leaves
     * resid unchanged.
     */
    public static void myresid() {
        if (song_number_list == 1) {
            resid = R.raw.saakh1;
        } else if (song_number_list == 2) {
            resid = R.raw.saakh2;
        } else if (song_number_list == 3) {
            resid = R.raw.saakh3;
        } else if (song_number_list == 4) {
            resid = R.raw.saakh4;
        } else if (song_number_list == 5) {
            resid = R.raw.saakh5;
        } else if (song_number_list == 6) {
            resid = R.raw.saakh6;
        } else if (song_number_list == 7) {
            resid = R.raw.saakh7;
        } else if (song_number_list == 8) {
            resid = R.raw.saakh8;
        } else if (song_number_list == 9) {
            resid = R.raw.saakh9;
        } else if (song_number_list == 10) {
            resid = R.raw.saakh10;
        } else if (song_number_list == 11) {
            resid = R.raw.saakh11;
        } else if (song_number_list == 12) {
            resid = R.raw.saakh12;
        } else if (song_number_list == 13) {
            resid = R.raw.saakh13;
        } else if (song_number_list == 14) {
            resid = R.raw.saakh14;
        } else if (song_number_list == 15) {
            resid = R.raw.saakh15;
        }


    }

    // time
    public static String stringForTime(int timeMs) {
        // Formats milliseconds as mm:ss, or as h:mm:ss from one hour up. Example: 3725000 ms is
        // 3725 s, which is 1 hour, 2 minutes and 5 seconds, giving 1:02:05; 65000 ms gives 01:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();
        // The default locale decides the digits that are written.
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d",minutes, seconds).toString();
        }
    }



    /**
     * Loads one Google banner request into the layout's AdView. onPause and onResume pause and
     * resume it.
     */
    public void showbannerads(){
        Log.i("TAG_benner", "banner requested" );
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView_banner.loadAd(adRequest);
    }


    /**
     * Loads one interstitial from each enabled network: AppLovin only while its SDK is ready,
     * Google every time. AppLovin reloads itself after each failure and after each close, so its
     * ad keeps being replaced. The Google ad is replaced only by later calls to this method.
     */
    public void loadAdsint(){

        if (is_active_ads_applovin) {

            Log.i("TAG_int", "int applovin requested");

            // Each call creates a new MaxInterstitialAd and replaces the field.
            interstitialAd_applovin = new MaxInterstitialAd(getString(R.string.applovin_int_id));

            interstitialAd_applovin.loadAd();
            interstitialAd_applovin.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    interstitialAd_applovin.loadAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    interstitialAd_applovin.loadAd();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    interstitialAd_applovin.loadAd();
                }
            });
        }

        Log.i("TAG_int", "int requested" );


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.int_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // mInterstitialAd_int stays null until a load succeeds, and showAdsint treats
                    // null as no ad ready.
                    @Override
                    public void onAdLoaded( InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd_int = interstitialAd;
                        Log.i("TAG_int", "onAdLoaded");
                        mInterstitialAd_int.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG_int", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // If the ad cannot be shown, it is dropped and showAdsint runs
                                // again through its no-ad branch, so the interrupted action still
                                // happens.
                                if (mInterstitialAd_int != null) {
                                    mInterstitialAd_int = null;
                                    showAdsint();
                                }
                                // Called when fullscreen content failed to show.
                                Log.d("TAG_int", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                if (mInterstitialAd_int != null) {
                                    // A shown ad is single-use; onResume loads the next one
                                    // through loadAdsint.
                                    mInterstitialAd_int = null;
                                }
                                // This flag makes onResume replay the deferred action after the ad
                                // closes.
                                mIsintshown = true;
                                Log.d("TAG_int", "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad( LoadAdError loadAdError) {
                        // Handle the error
                        if (mInterstitialAd_int != null) {
                            mInterstitialAd_int = null;
                        }
                        Log.i("TAG_int", "The int ad failed to load " + loadAdError.getMessage());}
                });


    }

    /**
     * Tries to show an interstitial for the action in count_ad_int_id. If a Google ad is ready, it
     * may pause the song, shows StartApp and AppLovin when they are enabled and ready, then shows
     * the Google ad and leaves the action to onResume. If no Google ad is ready, it shows StartApp
     * only while is_active_ads_on is set and AppLovin if ready, then runs the action at once and
     * lowers count_ad_int.
     */
    public void showAdsint()
    {
        if (mInterstitialAd_int != null){
            // Only up, back and lyrics pause the song for the ad. is_active_ads_nav_back records
            // that the ad, not the user, paused it.
            if (count_ad_int_id == 1 || count_ad_int_id == 2 || count_ad_int_id == 3) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (!is_pause_clicked) {
                        is_active_ads_nav_back = true;
                    }
                }
            }
            // StartApp needs both its SDK started and the remote switch set to 1.
            if (is_active_ads && is_active_number == 1) {

                StartAppAd.showAd(this);
                is_active_ads_on = true;
                count_ad_int = 1;
                mIsintshown = true;
            }

            if (is_active_ads_applovin && is_active_number_lovin == 1) {
                if (interstitialAd_applovin.isReady()) {
                    interstitialAd_applovin.showAd();
                    count_ad_int = 1;
                    mIsintshown = true;
                } else {

                    // AppLovin is not ready, so the count steps back one and a new load starts,
                    // and the next counted tap tries again.
                    count_ad_int = count_ad_int - 1;
                    loadAdsint();

                }
            }
            // Shown on every pass through this branch. The show callback sets mIsintshown for
            // onResume. A failure to show clears the field and calls back into the no-ad branch
            // below.
            mInterstitialAd_int.show(this);
        }
        else
        {
            Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
            // StartApp is shown here only while is_active_ads_on is set, which happens after a
            // StartApp ad was shown beside a ready Google ad.
            if (is_active_ads_on && is_active_ads && is_active_number == 1) {

                StartAppAd.showAd(this);
                count_ad_int = 1;
            }
            if (is_active_ads_applovin && is_active_number_lovin == 1) {
                if (interstitialAd_applovin.isReady()) {
                    if (count_ad_int_id == 1 || count_ad_int_id == 2 || count_ad_int_id == 3) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            if (!is_pause_clicked)
                            {
                                is_active_ads_nav_back = true;
                            }
                        }
                    }
                    interstitialAd_applovin.showAd();
                    mIsintshown = true;
                    count_ad_int = 1;
                } else {
                    count_ad_int = count_ad_int - 1;
                    loadAdsint();
                }
            }
            // Example for id 1: count_ad_int 5 drops to 3 after the two decrements, and
            // onSupportNavigateUp raises it to 4. That is not above 4, so navigation proceeds
            // instead of starting another ad attempt.
            if (count_ad_int_id ==1)
            {
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int = count_ad_int -1;
                count_ad_int_id = 0;
                onSupportNavigateUp();
            }
            else if (count_ad_int_id ==2)
            {
                // Id 2: 4 drops to 2 before the pop, so one more back press navigates freely and
                // the one after tries an ad again.
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int = count_ad_int -1;
                count_ad_int_id = 0;
                navController.popBackStack();
            }
            else if (count_ad_int_id ==3)
            {
                // Ids 3 to 6 take off only one. Example: 4 becomes 3, so the next counted tap
                // reaches 4 and crosses the threshold again.
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int_id = 0;
                imageViewLyrics();
            }
            else if (count_ad_int_id ==4)
            {
                // Pause has nothing left to do; the user's pause already happened.
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int_id = 0;
            }
            else if (count_ad_int_id ==5)
            {
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int_id = 0;
                playNext(MainActivity.this);
            }
            else if (count_ad_int_id ==6)
            {
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int_id = 0;
                playPrev(MainActivity.this);
            }
            else if (count_ad_int_id >6)
            {
                // Values above 6 replay the current song number through play_song_function.
                count_ad_int = count_ad_int -1;
                loadAdsint();
                count_ad_int_id = 0;
                play_song_function(MainActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        // Blocks T_songs_handle from starting an updater while the activity is in the background.
        mIspaused_main = true;
        // Pauses the banner while the activity is in the background; onResume resumes it.
        if (mAdView_banner != null)
        {
            mAdView_banner.pause();
            Log.d("TAG_Banner","The banner ad is paused");

        }
        // Only the seek refresh stops. The song itself keeps playing in the background.
        if (mediaPlayer != null && mp_is_prepared && mediaPlayer.isPlaying())
        {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A recreated activity registers its own noisy receiver and media session in onCreate.
        if (myAudioManager != null) {
            // Same myAudioManager guard as the registration in onCreate.
            unregisterReceiver(my_becomingnoisyreceiver);
        }
        if (mMediaSession != null) {
            mMediaSession.release();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {

        super.onResume();
        if (mAdView_banner != null)
        {
            mAdView_banner.resume();
            Log.d("TAG_Banner","The banner ad is resumed");

        }
        // Cleared before the updater restarts, because T_songs_handle does nothing while this flag
        // is true.
        mIspaused_main = false;
        // Restarts the seek refresh only when a prepared song is actually playing.
        if (mediaPlayer != null && mp_is_prepared && mediaPlayer.isPlaying()) {
            T_songs_handle(MainActivity.this);
        }

        // Runs the action deferred by showAdsint after an ad closes, resets the tap count to 1,
        // and loads the next interstitial.
        if (mIsintshown) {
            mIsintshown = false;
            is_active_ads_on = false;
            // Id 1: the count is set to 1, then lowered to 0, so onSupportNavigateUp's increment
            // lands on 1 and it navigates.
            if (count_ad_int_id == 1) {
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                count_ad_int = count_ad_int -1;
                onSupportNavigateUp();

                // Restarts a song the ad paused. A song the user paused stays paused.
                if (mediaPlayer != null && is_active_ads_nav_back) {
                    mediaPlayer.start();
                    is_active_ads_nav_back = false;
                }
            }
            else if (count_ad_int_id == 2) {
                // Id 2 pops directly with the count at 0, so the next back press counts from 1.
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                count_ad_int = count_ad_int -1;
                navController.popBackStack();
                if (mediaPlayer != null && is_active_ads_nav_back) {
                    mediaPlayer.start();
                    is_active_ads_nav_back = false;
                }
            }
            else if (count_ad_int_id == 3) {
                // Id 3 leaves the count at 1 and opens the lyrics dialog the tap asked for.
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                imageViewLyrics();
                if (mediaPlayer != null && is_active_ads_nav_back) {
                    mediaPlayer.start();
                    is_active_ads_nav_back = false;
                }
            }
            else if (count_ad_int_id == 4) {
                // Id 4 only resets the count and reloads.
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
            }
            else if (count_ad_int_id == 5) {
                // Ids 5 and 6 carry out the skip the tap asked for, after reloading.
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                playNext(MainActivity.this);
            }
            else if (count_ad_int_id == 6) {
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                playPrev(MainActivity.this);
            }
            else if (count_ad_int_id > 6) {
                // Values above 6 replay the current song number.
                count_ad_int = 1;
                count_ad_int_id = 0;
                loadAdsint();
                play_song_function(MainActivity.this);
            }
        }


    }

    public void myonback() {
        // Enabled from the start and tied to this activity, so it handles every back press while
        // the activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // requireNonNull throws if the controller has no current destination.
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.nav_downloaded)
                {
                    // On the downloads screen, a source-3 file still preparing is abandoned first:
                    // the player is reset, the spinner and touch block are cleared, and the
                    // watchdog stops.
                    if (mediaPlayer != null && !mp_is_prepared && play_song_id_list == 3)
                    {
                        mediaPlayer.reset();
                        binding.appBarMain.mySpinnerDownloaded.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (mHandlerdownloaded != null) {
                            mHandlerdownloaded.removeCallbacksAndMessages(null);
                            mHandlerdownloaded = null;
                        }
                    }
                }

                // On home, back asks to leave the app. Elsewhere it counts toward an ad like the
                // up arrow, but with a threshold of 3 instead of 4.
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.nav_home)
                {

                    // Not cancelable, so only the two buttons close it.
                    AlertDialog.Builder builderAlert_exit = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(R.string.exit_app_title)
                            .setCancelable(false)
                            .setMessage(R.string.exit_app)
                            .setPositiveButton(R.string.dialog_yes1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Releases ads, player, session and call listener here,
                                    // because System.exit(0) ends the process right after
                                    // finishAffinity.
                                    dialog.dismiss();
                                    if (mAdView_banner != null)
                                    {
                                        mAdView_banner.destroy();
                                        mAdView_banner = null;
                                    }
                                    if (mInterstitialAd_int != null){
                                        mInterstitialAd_int = null;
                                    }
                                    // The noisy receiver and seek refresh are torn down inside
                                    // this check, together with the player.
                                    if (mediaPlayer != null)
                                    {
                                        if (myAudioManager != null) {
                                            unregisterReceiver(my_becomingnoisyreceiver);
                                        }

                                        if (mHandler != null) {
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler = null;
                                        }
                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }

                                    if (mMediaSession != null) {
                                        if (mMediaSession.isActive()) {
                                            mMediaSession.setActive(false);
                                        }
                                        mMediaSession.release();
                                        mMediaSession = null;
                                    }
                                    if (mTelephonyMgr != null)
                                    {
                                        // Unregisters with the same API that telephony_ok used on
                                        // this platform level. permission_telephony shows whether
                                        // anything was registered.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                            if (permission_telephony) {
                                                mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                                            }
                                            mTelephonyMgr = null;
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                                            if (permission_telephony)
                                            {
                                                if (mTelephonyCallback != null)
                                                {
                                                    mTelephonyMgr.unregisterTelephonyCallback(mTelephonyCallback);
                                                    mTelephonyCallback = null;
                                                }
                                                mTelephonyMgr = null;
                                            }

                                        }
                                    }

                                    finishAffinity();
                                    System.exit(0);
                                }
                            })
                            //İf press No button
                            .setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });

                    AlertDialog dialog_exit = builderAlert_exit.create();
                    dialog_exit.show();

                }
                else
                {
                    // Counted like up and lyrics taps, toward the shared ad threshold.
                    count_ad_int++;
                    Log.d("ABCCCCCC ","count_ad_int  =  "+count_ad_int);
                    Log.d("TAG_onBackPressed","The onBackPressed is clicked");

                    // Example: the count goes from 3 to 4, which is above 3, so id 2 is stored and
                    // the pop waits for the ad path.
                    if (count_ad_int >3)
                    {
                        count_ad_int_id = 2;
                        showAdsint();
                    }
                    else
                    {
                        navController.popBackStack();
                    }

                }
            }
        });
    }

    /**
     * Request code 1 comes from telephony_ok's dialog. When READ_PHONE_STATE is granted and no
     * listener exists yet, registration runs again. A denial leaves the flag false, so the next
     * song start repeats the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // permissions and grantResults are parallel arrays, read at the same index.
            for (int k=0; k < permissions.length; k++) {
                String permission_tm = permissions[k];
                int grantResult_tm = grantResults[k];
                if (permission_tm.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResult_tm == PackageManager.PERMISSION_GRANTED)
                    {
                        // Skips a second registration when a listener is already in place.
                        if (!permission_telephony)
                        {
                            Log.i("KEYCODE_Telephony", "KEYCODE_Telephonyyiyiyiyl");
                            telephony_ok(this);
                        }
                    }


                }
            }
        }
    }

}
