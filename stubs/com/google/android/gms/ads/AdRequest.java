/* Stand-in for the AdMob SDK (an ad service, not rebuilt): it shows no ads and loads none. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
