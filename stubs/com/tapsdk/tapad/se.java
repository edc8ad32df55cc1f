// Stand-in for the ad SDK (not served by any registry): the observability manager. It has no
// collector to send to, so b() logs the event; d turns sending on.
package com.tapsdk.tapad;

import android.util.Log;

import java.util.Map;

public final class se {

    private static final se INSTANCE = new se();

    public volatile boolean d;

    private se() {}

    public static se a() {
        return INSTANCE;
    }

    public void b(String event, Map<String, Object> data) {
        Log.i("TapADObservability", event + " " + data);
    }
}
