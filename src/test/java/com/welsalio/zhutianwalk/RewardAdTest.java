/*
 * Calls MainActivity.AdBridge.playRewardAd with config JSON and checks the scripts the WebView
 * runs, keeping only those starting "window.onRewardAd". TapAdNative posts its load callbacks, and
 * TapRewardVideoAd posts its whole show sequence, onto the main looper, so answers() idles one
 * second before reading. playAndTakeOver runs just the first queued task, then empties the ad's
 * listener field and returns the old listener. That way the test can call the person's events
 * itself in any order. The controller, activity and ad fields carry state between these helpers
 * within one test.
 */
package com.welsalio.zhutianwalk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebViewHost.ShadowServiceWorkerController.class, WebViewHost.RecordingWebView.class})
public class RewardAdTest {

    // The exact scripts expected. COMPLETE reports rewardVerify true and CLOSE reports false.
    private static final String SHOW = "window.onRewardAdShow({})";
    private static final String COMPLETE = "window.onRewardAdComplete({\"rewardVerify\":true})";
    private static final String CLOSE = "window.onRewardAdClose({\"rewardVerify\":false})";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    // Set only by playAndTakeOver, for passing to the taken-over listener.
    private TapRewardVideoAd ad;

    @Before
    public void launch() {
        // Every test gets a freshly launched activity and a new recording WebView.
        controller = WebViewHost.launch();
        activity = controller.get();
    }

    // Calls the object registered under "NativeBridge" directly, as the page's script would.
    private void play(String configJson) {
        ((MainActivity.AdBridge) WebViewHost.webView(activity).getJavascriptInterface("NativeBridge"))
                .playRewardAd(configJson);
    }

    /** Lets the ad load and show, then takes the app's listener to play the person's part. */
    private TapRewardVideoAd.RewardAdInteractionListener playAndTakeOver() {
        play("{}");
        // Runs only the first queued task, the ad's load, so whatever it posts next is still
        // waiting.
        shadowOf(getMainLooper()).runOneTask();
        // Reads MainActivity's private field by name, so renaming that field breaks these tests.
        ad = ReflectionHelpers.getField(activity, "currentRewardAd");
        TapRewardVideoAd.RewardAdInteractionListener listener = ad.rewardAdInteractionListener;
        // Any play sequence the ad has posted reads this field only when it runs, finds null and
        // returns without calling anything.
        ad.rewardAdInteractionListener = null;
        return listener;
    }

    private List<String> answers() {
        // One second of looper time runs every callback posted so far. The scripts list is never
        // cleared, so each result includes the answers of earlier calls in the same test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return WebViewHost.webView(activity).scripts.stream()
                .filter(script -> script.startsWith("window.onRewardAd")).collect(Collectors.toList());
    }

    private AdRequest lastRequest() {
        // In TapAdNative, request holds the last request given to loadRewardVideoAd.
        TapAdNative adNative = ReflectionHelpers.getField(activity, "adNative");
        return adNative.request;
    }

    @Test
    public void eachRequestFromThePageIsShownAndCompletedOnce() {
        play("{\"userId\":\"player\"}");
        // The second call's answers are added to the first's: SHOW, COMPLETE twice, four in all.
        assertEquals(List.of(SHOW, COMPLETE), answers());
        play("{\"userId\":\"player\"}");
        assertEquals(List.of(SHOW, COMPLETE, SHOW, COMPLETE), answers());
    }

    @Test
    public void configSetsTheRequestAndFallsBackToTheBuildsSlot() {
        // Text that is not JSON answers a single error with code -1 and a fixed message.
        play("not json");
        assertEquals(List.of("window.onRewardAdError({\"error\":{\"code\":-1,\"message\":\"参数解析错误\"}})"), answers());

        // All four keys are copied into the request. spaceId comes as a JSON number here.
        play("{\"spaceId\":1234,\"userId\":\"u\",\"rewardName\":\"n\",\"rewardAmount\":5}");
        AdRequest request = lastRequest();
        assertEquals(1234L, request.spaceId);
        assertEquals("u", request.userId);
        assertEquals("n", request.rewardName);
        assertEquals(5, request.rewardAmount);

        // A numeric string is parsed, giving 5678L. Missing keys give userId "", a fixed
        // rewardName and rewardAmount 1.
        play("{\"spaceId\":\"5678\"}");
        request = lastRequest();
        assertEquals(5678L, request.spaceId);
        assertEquals("", request.userId);
        assertEquals("位面许愿", request.rewardName);
        assertEquals(1, request.rewardAmount);

        // The debuggable flag is set on the activity's ApplicationInfo and cleared again below.
        // With it set, the unparsable "abc" falls back to 1058784; with it cleared, a missing
        // spaceId falls back to 1059050.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        play("{\"spaceId\":\"abc\"}");
        assertEquals(1058784L, lastRequest().spaceId);
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        play("{}");
        assertEquals(1059050L, lastRequest().spaceId);
    }

    @Test
    public void skipOrCloseBeforeTheEndAnswersCloseWithoutReward() {
        // A skip with no show before it answers CLOSE alone.
        playAndTakeOver().onSkippedVideo(ad);
        assertEquals(List.of(CLOSE), answers());

        // Show then close with no complete gives SHOW, CLOSE after the earlier CLOSE.
        TapRewardVideoAd.RewardAdInteractionListener listener = playAndTakeOver();
        listener.onAdShow(ad);
        listener.onAdClose(ad);
        assertEquals(List.of(CLOSE, SHOW, CLOSE), answers());
    }

    @Test
    public void errorsAnswerWithTheirCodeAndMessageAndOnlyOneResult() {
        TapRewardVideoAd.RewardAdInteractionListener listener = playAndTakeOver();
        // After a video error, the later complete and close add nothing, so only the error script
        // is sent.
        listener.onVideoError(ad);
        listener.onVideoComplete(ad);
        listener.onAdClose(ad);
        String videoError = "window.onRewardAdError({\"error\":{\"code\":-1,\"message\":\"视频播放出错\"}})";
        assertEquals(List.of(videoError), answers());

        playAndTakeOver();
        TapAdNative adNative = ReflectionHelpers.getField(activity, "adNative");
        // A load error from the ad native passes its code and message into the script unchanged.
        adNative.rewardVideoAdListener.onError(4001, "no fill");
        assertEquals(List.of(videoError, "window.onRewardAdError({\"error\":{\"code\":4001,\"message\":\"no fill\"}})"),
                answers());
    }

    @Test
    public void resumeSendsAPendingRewardAndReloadsABlankPage() {
        // A complete with no close sends nothing yet.
        playAndTakeOver().onVideoComplete(ad);
        assertEquals(List.of(), answers());
        // Pausing and resuming delivers the held COMPLETE. The page still has its URL, so reload
        // is not called.
        controller.pause().resume();
        assertEquals(List.of(COMPLETE), answers());
        assertEquals(0, WebViewHost.webView(activity).getReloadInvocations());

        // Loading null empties the page. After the next resume, the test idles 800 ms before
        // counting exactly one reload.
        activity.getBridge().getWebView().loadUrl(null);
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, WebViewHost.webView(activity).getReloadInvocations());
    }

    @Test
    public void destroyDisposesTheAdNative() {
        play("{}");
        answers();
        TapAdNative adNative = ReflectionHelpers.getField(activity, "adNative");
        controller.pause().stop().destroy();
        // In TapAdNative, dispose sets this flag and removes the handler's pending callbacks.
        assertTrue(adNative.disposed);
    }
}
