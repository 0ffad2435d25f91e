/* Stand-in for the StartApp SDK (an ad service, not rebuilt): it shows no ads. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
