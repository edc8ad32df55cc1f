// Stand-in for the ad SDK (not served by any registry): its logger, through android.util.Log.
package com.tapsdk.tapad.log;

import android.util.Log;

public final class TapADLogger {

    private static final String TAG = "TapADLogger";

    private TapADLogger() {}

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
