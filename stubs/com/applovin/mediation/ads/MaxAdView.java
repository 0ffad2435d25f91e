/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): it shows no ads and calls no listener back. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

/** A banner that stays empty; loadAd calls no listener back. */
public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
