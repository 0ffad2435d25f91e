/*
 * Holds the views of the included app bar: the toolbar, a Google Mobile Ads banner, an AppLovin
 * MAX banner, a progress spinner, and a nested binding for the player bar.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.welbetra.ali_arnoos.R;

/**
 * View binding of app_bar_main.xml, included in activity_main.xml.
 */
public final class AppBarMainBinding {
    public final Toolbar toolbar;
    public final AdView adViewBanner;
    public final MaxAdView myApplovinBanner;
    public final ProgressBar mySpinnerDownloaded;
    public final BottomPalyLayoutBinding bottomPalyLayout;

    /**
     * Package-private, so it is built only from ActivityMainBinding, which passes the view with id
     * app_bar_main; any id missing from that view leaves its field null.
     */
    AppBarMainBinding(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        adViewBanner = rootView.findViewById(R.id.adView_banner);
        myApplovinBanner = rootView.findViewById(R.id.my_applovin_banner);
        mySpinnerDownloaded = rootView.findViewById(R.id.my_spinner_downloaded);
        // The included player bar gets a binding of its own instead of flat fields here.
        bottomPalyLayout = new BottomPalyLayoutBinding(rootView.findViewById(R.id.bottom_paly_layout));
    }
}
