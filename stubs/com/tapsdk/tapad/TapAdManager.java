// Stand-in for the ad SDK (not served by any registry): one manager that creates ad natives.
package com.tapsdk.tapad;

import android.app.Activity;

public final class TapAdManager {

    private static final TapAdManager INSTANCE = new TapAdManager();

    private TapAdManager() {}

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Activity activity) {
        return new TapAdNative();
    }
}
