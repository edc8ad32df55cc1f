// Stand-in for the ad SDK (not served by any registry): the view parts of a full-screen ad. The
// stand-in's ad is one solid shape, with a player, a display tracker and no image or app icon.
package com.tapsdk.tapad;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.model.entities.AdInfo;

public class y9 {
    public final ba f = new ba();
    public w9 g;
    public final fa h;
    public ca i;
    public final AdView o_2;

    public y9(Context context, AdInfo adInfo) {
        h = new fa(adInfo);
        o_2 = new AdView(context);
        o_2.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
    }

    public static class AdView extends RelativeLayout {
        public TapAdAppIconView k;

        public AdView(Context context) {
            super(context);
        }
    }
}
