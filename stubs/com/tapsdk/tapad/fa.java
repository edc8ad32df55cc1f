// Stand-in for the ad SDK (not served by any registry): the display tracker of a full-screen ad:
// b is when it was shown, c that its close report was sent.
package com.tapsdk.tapad;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tapsdk.tapad.model.entities.AdInfo;

public class fa {
    public final AdInfo a_3;
    public long b = System.currentTimeMillis();
    public boolean c;

    public fa(AdInfo adInfo) {
        a_3 = adInfo;
    }

    /** The screen's orientation, for the reports. */
    public String a() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }
}
