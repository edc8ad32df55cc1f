// Stand-in for the ad SDK (not served by any registry): the frame around an app's icon.
package com.tapsdk.tapad.internal.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

public class TapAdAppIconView extends FrameLayout {

    public AppIconView a;

    public TapAdAppIconView(Context context) {
        super(context);
    }
}
