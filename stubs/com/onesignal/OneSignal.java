/* Stand-in for the OneSignal SDK (a push service, not rebuilt): it sends and asks nothing. */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static class Notifications {
        public void requestPermission(boolean fallbackToSettings, Continue continuation) {
        }
    }

    public static void initWithContext(Context context, String appId) {
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }
}
