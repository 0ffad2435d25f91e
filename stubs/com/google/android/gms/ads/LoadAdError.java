/* Stand-in for the AdMob SDK (an ad service, not rebuilt): it shows no ads and loads none. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
