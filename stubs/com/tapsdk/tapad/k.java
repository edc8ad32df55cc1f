// Stand-in for the ad SDK (not served by any registry): the lifecycle delegate of the full-screen
// host: the ad's extras, its delegate e, the keep-time task h on g, and a listener i.
package com.tapsdk.tapad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.model.entities.AdInfo;

public class k {
    public final Activity a_3;
    public AdInfo b;
    public int c;
    public int d;
    public s9 e;
    public Handler g;
    public Runnable h;
    public cf i;
    public final Counter j_2 = new Counter();

    public k(Activity activity) {
        a_3 = activity;
    }

    /** Puts a close button on the ad's view. */
    public void a(RelativeLayout layout) {
        Button close = new Button(a_3);
        close.setText("关闭");
        close.setOnClickListener(view -> a_3.finish());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        layout.addView(close, params);
    }

    /** Finishes the host after keepTime ms. */
    public void b(long keepTime) {
        g = new Handler(Looper.getMainLooper());
        h = a_3::finish;
        g.postDelayed(h, keepTime);
    }

    /** On resume: plays the started video again unless an overlay holds it. */
    public void d() {
        ba player = e != null ? e.d.f : null;
        if (player != null && player.k && !player.p && player.g != null) {
            player.g.start();
        }
    }

    /** Shows the ad: starts its video. */
    public void e() {
        ba player = e.d.f;
        player.k = true;
        player.g.start();
    }

    public static final class Counter {
        public long a;
    }
}
