// Stand-in for the ad SDK (not served by any registry): the delegate of one full-screen ad. e is the
// ad's bridge from aa.a.
package com.tapsdk.tapad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.model.entities.AdInfo;

public class s9 {
    public final AdInfo b;
    public final Integer c;
    public final y9 d;
    public Object e;

    public s9(Context context, AdInfo adInfo, int callbackId) {
        b = adInfo;
        c = callbackId;
        d = new y9(context, adInfo);
    }

    /** The ad's view. */
    public RelativeLayout a() {
        return d.o_2;
    }

    /** Pauses the ad. */
    public void b() {
        te video = d.f.g;
        if (video != null) video.pause();
    }
}
