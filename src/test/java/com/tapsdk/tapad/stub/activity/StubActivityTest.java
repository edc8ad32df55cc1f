/*
 * Launches StubActivity under Robolectric with an intent carrying "data", "request", "c_id" and
 * "ad_type" extras, and checks what the activity does with them. Before each test, aa.a is left
 * holding a single entry for callback id 7, and adInfo gets a default RenderStyles. Tests then
 * change adInfo before calling start. Timing runs on the paused main looper: a delayed post runs
 * only once idleFor moves the clock past it. The last test also checks one log entry under
 * "TapADObservability" on destroy.
 */
package com.tapsdk.tapad.stub.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.aa;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.RenderStyles;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.s9;
import com.tapsdk.tapad.se;
import com.tapsdk.tapad.te;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the SDK's part: registers the ad's bridge, then starts the full-screen host. */
@RunWith(RobolectricTestRunner.class)
public class StubActivityTest {

    /**
     * The key registered in aa.a and the value sent as "c_id". A test can make the host finish by
     * dropping the extra or by clearing the map.
     */
    private static final int CALLBACK_ID = 7;
    private final AdInfo adInfo = new AdInfo();

    @Before
    public void registerBridge() {
        // aa.a is a static ConcurrentHashMap, so it outlives each test. Clearing it first means
        // every test starts with exactly one registered id.
        aa.a.clear();
        aa.a.put(CALLBACK_ID, new Object());
        // A fresh RenderStyles has c == 0, the case the background test expects to come out black.
        adInfo.renderStyles = new RenderStyles();
    }

    /**
     * Each flag decides whether one of the three required extras is added, while "ad_type" is
     * always 2. setup() drives the activity through create, start and resume before returning.
     */
    private ActivityController<StubActivity> start(boolean data, boolean request, boolean callbackId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StubActivity.class);
        if (data) intent.putExtra("data", adInfo);
        if (request) intent.putExtra("request", new AdRequest.Builder().withSpaceId(1L).build());
        if (callbackId) intent.putExtra("c_id", CALLBACK_ID);
        intent.putExtra("ad_type", 2);
        return Robolectric.buildActivity(StubActivity.class, intent).setup();
    }

    private static int background(StubActivity host) {
        // Assumes the window background is a ColorDrawable. Any other drawable makes the cast
        // throw.
        return ((ColorDrawable) shadowOf(host.getWindow()).getBackgroundDrawable()).getColor();
    }

    @Test
    public void showsTheAdAndClosesAfterItsKeepTime() {
        // With a keep time of 3000 ms, the host must still be open before idling and finishing
        // after exactly 3000 ms of looper time.
        adInfo.interstitialAdKeepTime = 3000L;
        StubActivity host = start(true, true, true).get();
        ViewGroup content = host.findViewById(android.R.id.content);
        // The first child of the content frame must be the very object returned by the delegate's
        // e.a(), not an equal copy.
        assertSame(host.delegate.e.a(), content.getChildAt(0));
        assertFalse(host.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(host.isFinishing());
    }

    @Test
    public void renderStyleZeroIsBlackAndAnyOtherTransparent() {
        // Each start builds a new activity. The default c of 0 gives Color.BLACK, and after
        // setting c to 1 the next host gets Color.TRANSPARENT.
        assertEquals(Color.BLACK, background(start(true, true, true).get()));
        adInfo.renderStyles.c = 1;
        assertEquals(Color.TRANSPARENT, background(start(true, true, true).get()));
    }

    @Test
    public void aMissingExtraOrUnregisteredCallbackFinishes() {
        // Each of the first three starts leaves out one extra: data, then request, then c_id.
        assertTrue(start(false, true, true).get().isFinishing());
        assertTrue(start(true, false, true).get().isFinishing());
        assertTrue(start(true, true, false).get().isFinishing());
        // With the map emptied, id 7 is sent but no longer registered, and that alone must also
        // finish the host.
        aa.a.clear();
        assertTrue(start(true, true, true).get().isFinishing());
    }

    @Test
    public void theOverlayPausesTheVideoAndResumesIt() {
        StubActivity host = start(true, true, true).get();
        te video = host.delegate.e.d.f.g;
        assertTrue(video.a.c());
        // host.a() and host.b() are called in that order. The flag read through video.a.c() must
        // go false after a() and true again after b().
        host.a();
        assertFalse(video.a.c());
        host.b();
        assertTrue(video.a.c());
    }

    @Test
    public void destroyReleasesTheVideoUnregistersAndReportsTheCloseOnce() {
        // se.a().d is set before start and reset after destroy, before the assertions run.
        se.a().d = true;
        // A track-back value is set so the close report has data to carry.
        adInfo.trackBackData = new TrackBackData();
        adInfo.trackBackData.a = "track-back";
        ActivityController<StubActivity> controller = start(true, true, true);
        s9 ad = controller.get().delegate.e;
        te video = ad.d.f.g;
        // The full pause, stop, destroy sequence. Everything asserted below is checked only after
        // destroy.
        controller.pause().stop().destroy();
        se.a().d = false;
        assertTrue(video.a.released);
        assertTrue(ad.d.h.c);
        // The entry for id 7 must be gone from aa.a after destroy.
        assertFalse(aa.a.containsKey(CALLBACK_ID));
        // Exactly one entry under this tag means the close was reported once, not once per
        // lifecycle step.
        assertEquals(1, ShadowLog.getLogsForTag("TapADObservability").size());
    }
}
