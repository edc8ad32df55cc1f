// Stand-in for the ad SDK (not served by any registry): the animated views of a full-screen ad;
// c() stops their animations.
package com.tapsdk.tapad;

import android.view.View;

public class ca {
    public View b;
    public View c;
    public View d;

    public void c() {
        for (View view : new View[] {b, c, d}) {
            if (view != null) view.clearAnimation();
        }
    }
}
