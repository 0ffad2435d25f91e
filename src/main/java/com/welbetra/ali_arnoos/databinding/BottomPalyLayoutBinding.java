/*
 * Holds the controls of the bottom player bar: play, skip, repeat and shuffle buttons, a seek bar,
 * the time labels, the song title, and buttons for lyrics and rating. All are looked up by id from
 * the view passed in.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welbetra.ali_arnoos.R;

/**
 * View binding of bottom_paly_layout.xml, the player bar included in app_bar_main.xml.
 */
public final class BottomPalyLayoutBinding {
    /**
     * The fields are final and set once, so they keep pointing at the views found at construction
     * even if the bar's children are replaced later.
     */
    public final ImageButton btnPlay;
    /**
     * AdsTest clicks this and sees MainActivity.song_number_list rise by one per click, and
     * btnBackward lower it by one.
     */
    public final ImageButton btnForward;
    public final ImageButton btnBackward;
    public final ImageButton btnRepeat;
    public final ImageButton btnShuffle;
    public final SeekBar audioProgressControl;
    /**
     * AdsTest clicks this and expects a dialog to be showing afterwards.
     */
    public final ImageButton layricsImgBtu;
    public final ImageButton bottomRateBtu;
    public final TextView textViewSongnameFull;
    public final TextView slidepanelTimeTotal;
    public final TextView slidepanelTimeProgress;

    /**
     * Package-private; in the code shown, only AppBarMainBinding builds it, from the view with id
     * bottom_paly_layout.
     */
    BottomPalyLayoutBinding(View rootView) {
        btnPlay = rootView.findViewById(R.id.btn_play);
        btnForward = rootView.findViewById(R.id.btn_forward);
        btnBackward = rootView.findViewById(R.id.btn_backward);
        btnRepeat = rootView.findViewById(R.id.btn_repeat);
        btnShuffle = rootView.findViewById(R.id.btn_shuffle);
        audioProgressControl = rootView.findViewById(R.id.audio_progress_control);
        layricsImgBtu = rootView.findViewById(R.id.layrics_img_btu);
        bottomRateBtu = rootView.findViewById(R.id.bottom_rate_btu);
        textViewSongnameFull = rootView.findViewById(R.id.textView_songname_full);
        slidepanelTimeTotal = rootView.findViewById(R.id.slidepanel_time_total);
        slidepanelTimeProgress = rootView.findViewById(R.id.slidepanel_time_progress);
    }
}
