/* Stand-in for the OneSignal SDK (a push service, not rebuilt): it sends and asks nothing. */
package com.onesignal;

public class Continue {
    public static Continue none() {
        return new Continue();
    }
}
