// Stand-in for the ad SDK (not served by any registry): logs an exception after a message.
package com.tapsdk.tapad;

import com.tapsdk.tapad.log.TapADLogger;

public final class um {

    private um() {}

    public static void a(Exception exception, StringBuilder message) {
        TapADLogger.e(message.append(exception.getMessage()).toString(), exception);
    }
}
