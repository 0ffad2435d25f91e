/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): it shows no ads and calls no listener back. */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

/** Never ready; loadAd calls no listener back. */
public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId) {
    }

    public void loadAd() {
    }

    public void setListener(MaxAdListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
