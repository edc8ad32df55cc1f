/*
 * Exposes a JavaScript object named NativeBridge in the Capacitor WebView so the web game can ask
 * for a rewarded video ad, and reports the outcome back by evaluating window callbacks in the
 * page. A playRewardAd call moves to the UI thread, resets three shared flags, creates the ad
 * native object if needed, loads the ad and shows it once when it loads or is cached. The close
 * callback picks reward or plain close based on whether the video completed. rewardResultNotified
 * lets only the first of complete, close or error reach the page per request. When no WebView is
 * available, reward delivery retries with growing delays and again on resume.
 */
package com.welsalio.zhutianwalk;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入 Web 端 NativeBridge，供游戏播放激励视频。
 */
public class MainActivity extends BridgeActivity {

    private static final String TAG = "TapAd";
    /**
     * Default ad space used when the request JSON has no usable spaceId; getDefaultSpaceId picks
     * between these two.
     */
    private static final long TEST_SPACE_ID = 1058784L;
    private static final long PROD_SPACE_ID = 1059050L;

    /**
     * Set once the interface is added, so later onStart calls do not add NativeBridge again.
     */
    private boolean bridgeInjected = false;
    /**
     * Created on first use by ensureAdNativeReady and disposed in onDestroy.
     */
    private TapAdNative adNative;
    /**
     * Ad for the current request; cleared on close, video error or skip so a stale ad is not shown
     * again.
     */
    private TapRewardVideoAd currentRewardAd;
    /**
     * Both the load and cached callbacks can fire for one request; this flag lets only the first
     * one show the ad.
     */
    private final AtomicBoolean rewardAdShowing = new AtomicBoolean(false);
    /**
     * Set by onVideoComplete; read at close and on resume to decide whether the game gets the
     * reward.
     */
    private final AtomicBoolean videoCompleted = new AtomicBoolean(false);
    /**
     * Makes the outcome callbacks to the page one-shot per request; reset when each playRewardAd
     * load starts.
     */
    private final AtomicBoolean rewardResultNotified = new AtomicBoolean(false);

    /**
     * 注册返回按钮拦截器，禁止用户通过系统返回键退出游戏。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered enabled and tied to this activity's lifecycle; its empty handler consumes
        // every back press.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 吞掉返回事件，不退出游戏
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart may run before the bridge has built its WebView, so injection polls until it
        // exists.
        injectNativeBridgeWhenReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: a reward for a video finished while the activity was in the background is
        // sent first, then the page is checked for blankness.
        flushPendingRewardIfNeeded();
        recoverWebViewIfBlank();
    }

    /** 检测 WebView 是否空白，空白则 reload */
    private void recoverWebViewIfBlank() {
        if (getBridge() == null) return;
        final WebView webView = getBridge().getWebView();
        if (webView == null) return;
        // 延迟 800ms 再检测
        webView.postDelayed(() -> {
            try {
                String url = webView.getUrl();
                // A null, empty or about:blank URL counts as blank; any other URL is left alone.
                if (url == null || url.isEmpty() || "about:blank".equals(url)) {
                    Log.w(TAG, "WebView 空白，尝试 reload");
                    webView.reload();
                }
            } catch (Throwable t) {
                Log.e(TAG, "WebView 恢复检查失败", t);
            }
        }, 800);
    }

    /**
     * Polls every 100 ms until the bridge and its WebView both exist, then registers AdBridge;
     * there is no retry limit, so it keeps polling while either stays null.
     */
    private void injectNativeBridgeWhenReady() {
        if (bridgeInjected) return;
        if (getBridge() == null) {
            getWindow().getDecorView().postDelayed(this::injectNativeBridgeWhenReady, 100);
            return;
        }
        WebView webView = getBridge().getWebView();
        if (webView == null) {
            getWindow().getDecorView().postDelayed(this::injectNativeBridgeWhenReady, 100);
            return;
        }
        // The page calls this object as the global NativeBridge, e.g.
        // NativeBridge.playRewardAd(json).
        webView.addJavascriptInterface(new AdBridge(), "NativeBridge");
        bridgeInjected = true;
        Log.d(TAG, "NativeBridge 已注入");
    }

    /**
     * Returns true if adNative exists; otherwise initializes the SDK through AdSdkHelper and
     * creates adNative, returning false when initialization fails, creation throws or returns
     * null. A failure leaves adNative null so the next request tries again.
     */
    private boolean ensureAdNativeReady() {
        if (adNative != null) {
            return true;
        }
        if (!AdSdkHelper.ensureInitialized(getApplication())) {
            return false;
        }
        try {
            adNative = TapAdManager.get().createAdNative(this);
        } catch (Throwable e) {
            Log.e(TAG, "创建 TapAdNative 失败", e);
            return false;
        }
        return adNative != null;
    }

    @Override
    public void onDestroy() {
        // Clearing videoCompleted makes any still-posted attemptDeliverReward task return without
        // notifying.
        currentRewardAd = null;
        rewardAdShowing.set(false);
        videoCompleted.set(false);
        rewardResultNotified.set(false);
        if (adNative != null) {
            adNative.dispose();
            adNative = null;
        }
        super.onDestroy();
    }

    public class AdBridge {
        @JavascriptInterface
        public void playRewardAd(final String configJson) {
            Log.d(TAG, "playRewardAd: " + configJson);
            runOnUiThread(() -> loadAndShowRewardAd(configJson));
        }
    }

    /**
     * Each request starts by resetting the three flags, so outcomes from the previous ad cannot
     * block this one.
     */
    private void loadAndShowRewardAd(String configJson) {
        rewardAdShowing.set(false);
        videoCompleted.set(false);
        rewardResultNotified.set(false);
        // If the SDK is not ready the page gets onRewardAdError with code -1.
        if (!ensureAdNativeReady()) {
            notifyRewardAdError(-1, "广告 SDK 未就绪");
            return;
        }

        try {
            JSONObject config = new JSONObject(configJson);
            // spaceId is read as a string, so numeric and quoted values both work: "42" parses to
            // 42, while "12a" or a missing key falls back to the default.
            long spaceId = parseSpaceId(config.optString("spaceId", String.valueOf(getDefaultSpaceId())));
            String userId = config.optString("userId", "");
            String rewardName = config.optString("rewardName", "位面许愿");
            // A missing rewardAmount becomes 1 and a missing userId an empty string.
            int rewardAmount = config.optInt("rewardAmount", 1);

            Log.d(TAG, "loadRewardVideoAd spaceId=" + spaceId + " debug=" + ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                    .withSpaceId(spaceId)
                    .withUserId(userId)
                    .withRewardName(rewardName)
                    .withRewardAmount(rewardAmount);

            // Load and cached may both arrive for one load; each stores the ad and calls
            // showRewardAdOnce.
            adNative.loadRewardVideoAd(adRequestBuilder.build(), new TapAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "loadRewardVideoAd onError code=" + code + " msg=" + message);
                    notifyRewardAdError(code, message);
                }

                @Override
                public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                    Log.d(TAG, "onRewardVideoAdLoad");
                    currentRewardAd = ad;
                    showRewardAdOnce();
                }

                @Override
                public void onRewardVideoCached(TapRewardVideoAd ad) {
                    Log.d(TAG, "onRewardVideoCached");
                    currentRewardAd = ad;
                    showRewardAdOnce();
                }
            });
        } catch (JSONException e) {
            notifyRewardAdError(-1, "参数解析错误");
        } catch (Throwable e) {
            Log.e(TAG, "加载激励视频失败", e);
            notifyRewardAdError(-1, "广告加载异常");
        }
    }

    /**
     * compareAndSet lets one caller switch rewardAdShowing from false to true; later callers
     * return until a close, skip, video error or missing ad resets it.
     */
    private void showRewardAdOnce() {
        if (!rewardAdShowing.compareAndSet(false, true)) {
            return;
        }
        showRewardAd();
    }

    private void showRewardAd() {
        // The flag is released here so the next request can show an ad.
        if (currentRewardAd == null) {
            rewardAdShowing.set(false);
            notifyRewardAdError(-1, "广告未就绪");
            return;
        }

        currentRewardAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow(TapRewardVideoAd ad) {
                Log.d(TAG, "激励视频展示");
                notifyRewardAdShow();
            }

            @Override
            public void onAdClick(TapRewardVideoAd ad) {
                Log.d(TAG, "激励视频点击");
            }

            // A completed video leads to reward delivery through the retrying path; otherwise the
            // page gets onRewardAdClose with rewardVerify false.
            @Override
            public void onAdClose(TapRewardVideoAd ad) {
                rewardAdShowing.set(false);
                Log.d(TAG, "onAdClose videoCompleted=" + videoCompleted.get());
                if (videoCompleted.get()) {
                    deliverRewardToGame();
                } else {
                    notifyRewardAdClose(false);
                }
                currentRewardAd = null;
            }

            // Only marks completion; the reward is sent later from onAdClose or a resume.
            @Override
            public void onVideoComplete(TapRewardVideoAd ad) {
                Log.d(TAG, "视频播放完成 → 待关闭广告后发放游戏奖励");
                videoCompleted.set(true);
            }

            // An error after a completed video still wins: it sets the result flag, so reward
            // delivery then does nothing.
            @Override
            public void onVideoError(TapRewardVideoAd ad) {
                rewardAdShowing.set(false);
                notifyRewardAdError(-1, "视频播放出错");
                currentRewardAd = null;
            }

            // Treated as an unfinished close; if onAdClose follows, its notification is dropped
            // because the result was already sent.
            @Override
            public void onSkippedVideo(TapRewardVideoAd ad) {
                rewardAdShowing.set(false);
                Log.d(TAG, "onSkippedVideo");
                notifyRewardAdClose(false);
                currentRewardAd = null;
            }

            @Override
            public void onRewardVerify(TapRewardVideoAd ad, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // 奖励由游戏侧在广告关闭后发放，此回调仅记录日志。
                Log.d(TAG, "onRewardVerify ignored for game reward rewardVerify=" + rewardVerify);
            }

            @Override
            public void onAdValidShow(TapRewardVideoAd ad) {
                Log.d(TAG, "有效曝光");
            }
        });
        currentRewardAd.showRewardVideoAd(this);
    }

    /**
     * The FLAG_DEBUGGABLE bit selects TEST_SPACE_ID for debuggable builds and PROD_SPACE_ID
     * otherwise.
     */
    private long getDefaultSpaceId() {
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return isDebug ? TEST_SPACE_ID : PROD_SPACE_ID;
    }

    /**
     * Non-numeric input falls back to the default space id instead of failing the request.
     */
    private long parseSpaceId(String spaceIdValue) {
        try {
            return Long.parseLong(spaceIdValue);
        } catch (NumberFormatException exception) {
            return getDefaultSpaceId();
        }
    }

    /**
     * Not guarded by the result flag, so the page gets onRewardAdShow before the one outcome
     * callback.
     */
    private void notifyRewardAdShow() {
        JSONObject payload = new JSONObject();
        dispatchJsCallback("window.onRewardAdShow", payload);
    }

    /**
     * Shares the result guard with close and error, so only the first of the three reaches the
     * page per request; if building the payload fails, the guard is released so a later attempt
     * can still report.
     */
    private void notifyRewardAdComplete(boolean rewardVerify) {
        if (!rewardResultNotified.compareAndSet(false, true)) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("rewardVerify", rewardVerify);
            dispatchJsCallback("window.onRewardAdComplete", payload);
        } catch (JSONException exception) {
            Log.e(TAG, "notifyRewardAdComplete failed", exception);
            rewardResultNotified.set(false);
        }
    }

    /**
     * Same one-shot guard; both callers shown pass false, so the payload is
     * {"rewardVerify":false}.
     */
    private void notifyRewardAdClose(boolean rewardVerify) {
        if (!rewardResultNotified.compareAndSet(false, true)) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("rewardVerify", rewardVerify);
            dispatchJsCallback("window.onRewardAdClose", payload);
        } catch (JSONException exception) {
            Log.e(TAG, "notifyRewardAdClose failed", exception);
            rewardResultNotified.set(false);
        }
    }

    /**
     * Nests code and message under error, e.g. {"error":{"code":-1,"message":"..."}}; a null
     * message is sent as an empty string.
     */
    private void notifyRewardAdError(int code, String message) {
        if (!rewardResultNotified.compareAndSet(false, true)) {
            return;
        }
        try {
            JSONObject errorPayload = new JSONObject();
            errorPayload.put("code", code);
            errorPayload.put("message", message == null ? "" : message);

            JSONObject payload = new JSONObject();
            payload.put("error", errorPayload);
            dispatchJsCallback("window.onRewardAdError", payload);
        } catch (JSONException exception) {
            Log.e(TAG, "notifyRewardAdError failed", exception);
            rewardResultNotified.set(false);
        }
    }

    /**
     * Builds a call such as window.onRewardAdComplete({"rewardVerify":true}); JSON output is also
     * a valid JavaScript object literal.
     */
    private void dispatchJsCallback(String callbackName, JSONObject payload) {
        String js = callbackName + "(" + payload.toString() + ")";
        Log.d(TAG, "dispatchJs: " + js);
        callJS(js);
    }

    /**
     * Posts to the WebView so evaluateJavascript runs on its thread; without a bridge or WebView
     * the call is silently dropped, which is why reward delivery checks for the WebView first.
     */
    private void callJS(String js) {
        if (getBridge() != null) {
            final WebView webView = getBridge().getWebView();
            if (webView != null) {
                webView.post(() -> webView.evaluateJavascript(js, null));
            }
        }
    }

    private void deliverRewardToGame() {
        attemptDeliverReward(0);
    }

    /**
     * Restarts delivery on resume when the video completed but no outcome was sent, such as after
     * attemptDeliverReward gave up.
     */
    private void flushPendingRewardIfNeeded() {
        if (!videoCompleted.get() || rewardResultNotified.get()) {
            return;
        }
        Log.d(TAG, "flush pending reward on resume");
        deliverRewardToGame();
    }

    /** WebView 未就绪时按递增延迟重试发奖，最多重试 8 次 */
    private void attemptDeliverReward(final int attempt) {
        // Delay is 150 ms times (attempt + 1): 150 ms for attempt 0, up to 1350 ms for attempt 8;
        // if attempt 8 finds no WebView it stops and resume retries.
        if (rewardResultNotified.get() || !videoCompleted.get()) {
            return;
        }
        getWindow().getDecorView().postDelayed(() -> {
            // Rechecked after the delay because an error, close or new request may have changed
            // the flags meanwhile.
            if (rewardResultNotified.get() || !videoCompleted.get()) {
                return;
            }
            WebView webView = (getBridge() != null) ? getBridge().getWebView() : null;
            if (webView == null) {
                if (attempt < 8) {
                    attemptDeliverReward(attempt + 1);
                }
                return;
            }
            // The guard flips here, so any other pending attempt or resume flush does nothing.
            notifyRewardAdComplete(true);
        }, 150L * (attempt + 1));
    }
}
