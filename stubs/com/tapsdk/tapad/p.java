// Stand-in for the ad SDK (not served by any registry): makes the delegate of a full-screen ad. The
// stand-in has one kind of delegate for every ad type.
package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

public final class p {

    private p() {}

    public static s9 a(Activity activity, AdInfo adInfo, int callbackId, int adType) {
        return new s9(activity, adInfo, callbackId);
    }
}
