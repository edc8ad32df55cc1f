// Stand-in for the ad SDK (not served by any registry): the status bar of the full-screen host, black
// (b) or transparent (c) to match the window.
package com.tapsdk.tapad;

import android.app.Activity;
import android.graphics.Color;

public final class m0 {

    public static final m0 a = new m0();

    private m0() {}

    public void b(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    public void c(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
