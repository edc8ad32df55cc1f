// Stand-in for the ad SDK (not served by any registry): init keeps the config, with no ad network.
package com.tapsdk.tapad;

import android.content.Context;

public final class TapAdSdk {

    public static volatile TapAdConfig config;

    private TapAdSdk() {}

    public static void init(Context context, TapAdConfig config) {
        TapAdSdk.config = config;
    }
}
