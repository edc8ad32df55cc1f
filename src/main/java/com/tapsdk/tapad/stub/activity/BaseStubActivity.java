/*
 * Hosts a full-screen ad inside an activity whose setup comes from intent extras. onCreate checks
 * the extras "data", "request" and "c_id", builds an s9 through p.a, picks a black or transparent
 * window, binds the s9 to the aa.a entry for its c field and sets the built layout as content; a
 * missing extra or a failure while building the s9 or its view logs and finishes the activity. a()
 * and b() pause and resume video playback from the overlay callbacks. onPause cancels the pending
 * task on delegate.g, and onDestroy releases playback, view helpers, the image request and
 * tracking, then drops the aa.a entry.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.aa;
import com.tapsdk.tapad.ba;
import com.tapsdk.tapad.ca;
import com.tapsdk.tapad.cf;
import com.tapsdk.tapad.d0;
import com.tapsdk.tapad.fa;
import com.tapsdk.tapad.internal.ui.overlay.a;
import com.tapsdk.tapad.internal.ui.views.AppIconView;
import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.j5;
import com.tapsdk.tapad.k;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.m0;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.RenderStyles;
import com.tapsdk.tapad.o4;
import com.tapsdk.tapad.p;
import com.tapsdk.tapad.pk;
import com.tapsdk.tapad.s9;
import com.tapsdk.tapad.se;
import com.tapsdk.tapad.te;
import com.tapsdk.tapad.um;
import com.tapsdk.tapad.w9;
import com.tapsdk.tapad.y9;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BaseStubActivity extends Activity implements a.b {

    /**
     * Created in onCreate right after super.onCreate, so it exists even when setup later fails;
     * its inner fields may then still be null, which is why every callback walks it with chained
     * null checks.
     */
    public k delegate;

    /**
     * Pause hook from the overlay: sets the player's p flag to true and pauses its te only when
     * video.a.c() reports true.
     */
    @Override
    public final void a() {
        if (delegate != null && delegate.e != null &&
                delegate.e.d != null &&
                delegate.e.d.f != null) {
            ba player = delegate.e.d.f;
            te video = player.g;
            if (video != null) {
                video.a.c();
            }
            player.p = true;
            if (video != null && video.a.c()) {
                video.pause();
            }
        }
    }

    /**
     * Resume hook: clears p first, then restarts the te only if the player's k flag is set, so a
     * player with k false stays stopped.
     */
    @Override
    public final void b() {
        if (delegate != null && delegate.e != null &&
                delegate.e.d != null &&
                delegate.e.d.f != null) {
            ba player = delegate.e.d.f;
            player.p = false;
            if (player.k) {
                te video = player.g;
                if (video != null) {
                    video.start();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Clear a fixed screen orientation on Android 8.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Reflection into the platform's mActivityInfo resets a fixed orientation to
            // unspecified before super.onCreate runs; any failure is only logged and creation
            // carries on.
            try {
                Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                activityInfoField.setAccessible(true);
                ActivityInfo info = (ActivityInfo) activityInfoField.get(this);
                if (info != null && info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
                activityInfoField.setAccessible(false);
            } catch (Exception e) {
                TapADLogger.e("BaseStubActivity: Failed to clear orientation for Android 8.0", e);
            }
        }
        super.onCreate(savedInstanceState);
        delegate = new k(this);
        Bundle extras = getIntent().getExtras();
        // Each required extra is checked in turn; a missing one logs twice and falls through to
        // the finish() at the end of the method.
        if (extras == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No intent extras provided");
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
        } else if ((delegate.b = extras.getParcelable("data")) == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No ad info provided");
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
        } else if ((AdRequest) extras.getParcelable("request") == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No ad request provided");
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
        } else if ((delegate.c = extras.getInt("c_id", Integer.MIN_VALUE)) != Integer.MIN_VALUE) {
            // ad_type defaults to 1 when the extra is missing.
            delegate.d = extras.getInt("ad_type", 1);
            s9 adDelegate;
            try {
                // The result goes into delegate.e and the local at once; a throw here finishes and
                // returns directly, skipping the shared failure logs below.
                adDelegate = delegate.e = p.a(this, delegate.b, delegate.c, delegate.d);
            } catch (Exception e) {
                um.a(e, new StringBuilder("ActivityLifecycleDelegate: Failed to create ad delegate: "));
                TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
                finish();
                return;
            }
            try {
                AdInfo adInfo = adDelegate.b;
                RenderStyles renderStyles = adInfo != null ? adInfo.renderStyles : null;
                // renderStyles.c == 0 selects m0.a.b with a black window; anything else, including
                // a null adInfo or renderStyles, selects m0.a.c with a transparent one.
                if (renderStyles != null && renderStyles.c == 0) {
                    m0.a.b(this);
                    getWindow().setBackgroundDrawableResource(android.R.color.black);
                } else {
                    m0.a.c(this);
                    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            } catch (Exception e) {
                // If choosing the style throws, the black path is used via delegate.a_3 and setup
                // continues.
                m0.a.b(delegate.a_3);
                delegate.a_3.getWindow().setBackgroundDrawableResource(android.R.color.black);
            }
            Integer callbackId = adDelegate.c;
            // The aa.a entry keyed by the s9's c field is stored in its e field; onDestroy removes
            // the same key. A null entry falls through to the failure path.
            if ((adDelegate.e = aa.a.get(callbackId)) != null) {
                try {
                    RelativeLayout layout;
                    try {
                        layout = delegate.e.a();
                        delegate.a(layout);
                        AdInfo adInfo = delegate.e.b;
                        // A missing adInfo gives 0, so delegate.b is skipped; a keep time of 5000
                        // calls delegate.b(5000).
                        long keepTime = adInfo != null ? adInfo.interstitialAdKeepTime : 0L;
                        if (keepTime > 0L) {
                            delegate.b(keepTime);
                        }
                        delegate.e();
                    } catch (Exception ex) {
                        TapADLogger.e("ActivityLifecycleDelegate: Failed to create view", ex);
                        // Rethrown so the outer catch finishes the activity instead of setting a
                        // content view.
                        throw ex;
                    }
                    // Content is set only after every step above succeeded; the return skips the
                    // finish() at the end.
                    setContentView(layout);
                    return;
                } catch (Exception ex) {
                    TapADLogger.e("BaseStubActivity: Failed to create content view", ex);
                    finish();
                    return;
                }
            }
            TapADLogger.e("InterstitialAdDelegate: Failed to get interstitial bridge");
            TapADLogger.e("ActivityLifecycleDelegate: Delegate setup failed");
        } else {
            TapADLogger.e("ActivityLifecycleDelegate: No callback ID provided");
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
        }
        // Reached by every failure branch that did not already return.
        TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is disabled while the ad is shown
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            // The task on delegate.g is removed before both fields are nulled so it cannot run
            // against a destroyed activity; after onPause both are already null and this does
            // nothing.
            Handler handler = delegate.g;
            if (handler != null) {
                Runnable task = delegate.h;
                if (task != null) {
                    handler.removeCallbacks(task);
                }
            }
            delegate.g = null;
            delegate.h = null;
            s9 adDelegate = delegate.e;
            if (adDelegate != null) {
                y9 adView = adDelegate.d;
                if (adView != null) {
                    ba player = adView.f;
                    if (player != null) {
                        te video = player.g;
                        if (video != null) {
                            video.pause();
                            video.a();
                            player.g = null;
                            player.h = null;
                        }
                    }
                    ca viewHelper = adView.i;
                    if (viewHelper != null) {
                        viewHelper.c();
                        viewHelper.b = null;
                        viewHelper.d = null;
                        viewHelper.c = null;
                    }
                    w9 imageHolder = adView.g;
                    if (imageHolder != null) {
                        j5 request = imageHolder.b;
                        if (request != null) {
                            try {
                                // Errors from handing the j5 a new o4 are swallowed so teardown
                                // continues.
                                request.a(new o4());
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    fa tracker = adView.h;
                    if (tracker != null) {
                        AdInfo trackedAd = tracker.a_3;
                        // tracker.c makes the report one-shot: it is set before sending, so once
                        // it is true no further report is made here.
                        if (trackedAd != null && trackedAd.trackBackData != null && !tracker.c) {
                            tracker.c = true;
                            // Time since tracker.b, e.g. b = 1000 and now 6000 gives 5000 ms as
                            // display_duration.
                            long displayDuration = System.currentTimeMillis() - tracker.b;
                            HashMap<String, Object> extra = new HashMap<>();
                            extra.put("orientation", tracker.a());
                            extra.put("render_type", "interstitial_graphic");
                            extra.put("close_reason", "activity_destroy");
                            se observability = se.a();
                            String trackBack = trackedAd.trackBackData.a;
                            String trackId = trackedAd.trackId;
                            d0 adType = d0.InterstitialAd;
                            // The event is sent only while observability.d is true; a failure
                            // building or sending it is logged, not rethrown.
                            if (observability.d) {
                                try {
                                    observability.b("cc205b35",
                                            new pk().a(trackBack).b(trackId).a(adType)
                                                    .a(Long.valueOf(displayDuration), "display_duration")
                                                    .a(extra).a());
                                } catch (Exception ex) {
                                    TapADLogger.e("ObservabilityManager: Error tracking interstitial_auto_close", ex);
                                }
                            }
                        }
                    }
                    TapAdAppIconView iconView = adView.o_2.k;
                    if (iconView != null) {
                        AppIconView appIcon = iconView.a;
                        if (appIcon != null) {
                            appIcon.a();
                        }
                    }
                }
                // The aa.a entry is removed only while e is still set, and e is nulled afterwards,
                // so a repeat call does nothing; exceptions from removal are ignored.
                if (adDelegate.e != null) {
                    try {
                        Integer callbackId = adDelegate.c;
                        aa.a.remove(callbackId);
                    } catch (Throwable ignored) {
                    }
                    adDelegate.e = null;
                }
            }
            // The cf listener gets b() once and is cleared; j_2.a is then reset to 0 even when
            // delegate.e was never created.
            cf listener = delegate.i;
            if (listener != null) {
                listener.b();
                delegate.i = null;
            }
            delegate.j_2.a = 0L;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (delegate != null) {
            // Calls the s9's b() on pause, then cancels and drops the task on delegate.g so
            // nothing scheduled runs while paused; nulling the fields leaves onDestroy nothing to
            // remove.
            s9 adDelegate = delegate.e;
            if (adDelegate != null) {
                adDelegate.b();
            }
            Handler handler = delegate.g;
            if (handler != null) {
                Runnable task = delegate.h;
                if (task != null) {
                    handler.removeCallbacks(task);
                }
            }
            delegate.g = null;
            delegate.h = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (delegate != null) {
            // delegate.d() runs on every resume, including the first after onCreate and one where
            // setup failed and finish() is pending.
            delegate.d();
        }
    }
}
