// Stand-in for the ad SDK (not served by any registry): an advertised app's icon; a() releases it.
package com.tapsdk.tapad.internal.ui.views;

import android.content.Context;
import android.widget.ImageView;

public class AppIconView extends ImageView {

    public AppIconView(Context context) {
        super(context);
    }

    public void a() {
        setImageDrawable(null);
    }
}
