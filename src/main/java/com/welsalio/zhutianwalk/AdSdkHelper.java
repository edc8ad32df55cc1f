/*
 * Initializes the Tap ad SDK at most once per process, choosing test or production media settings
 * by whether the app is built debuggable. ensureInitialized uses double-checked locking over two
 * volatile flags: ready records success and attempted makes any failure final, so a failed init is
 * never retried. isReady only reports the outcome and never triggers init.
 */
package com.welsalio.zhutianwalk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;

/**
 * Tap 广告 SDK 统一初始化入口。
 * <p>
 * 按「测试 / 正式」两档区分，
 * 运行时依据 ApplicationInfo.FLAG_DEBUGGABLE 在两组参数间二选一。
 */
public final class AdSdkHelper {

    /** 测试媒体（debug 包使用） */
    private static final long TEST_MEDIA_ID = 0L;
    private static final String TEST_MEDIA_KEY = "YOUR_TEST_MEDIA_KEY";
    private static final String TEST_MEDIA_NAME = "诸天行走-测试";

    /** 正式媒体（release 包使用） */
    private static final long PROD_MEDIA_ID = 0L;
    private static final String PROD_MEDIA_KEY = "YOUR_PROD_MEDIA_KEY";
    private static final String PROD_MEDIA_NAME = "诸天行走-正式";

    private static final String TAG = "TapAd";

    private static volatile boolean ready = false;
    /**
     * attempted is set before init is called, so even a throwing init leaves it true and every
     * later call returns false without retrying.
     */
    private static volatile boolean attempted = false;

    private AdSdkHelper() {}

    /** init 成功后返回 true。 */
    public static boolean isReady() {
        return ready;
    }

    /**
     * 初始化只尝试一次。首次调用触发 TapAdSdk.init，后续直接返回结果。
     *
     * @return true = 成功初始化或已就绪；false = 初始化失败或此前已尝试失败。
     */
    public static boolean ensureInitialized(Application app) {
        // Lock-free fast path; the volatile read sees a true ready written inside the lock.
        if (ready) return true;
        synchronized (AdSdkHelper.class) {
            if (ready) return true;
            if (attempted) return false;
            attempted = true;
            try {
                // A debuggable build uses the TEST_ values and enables SDK debug mode; otherwise
                // the PROD_ values are used.
                boolean isDebug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                long mediaId = isDebug ? TEST_MEDIA_ID : PROD_MEDIA_ID;
                String mediaName = isDebug ? TEST_MEDIA_NAME : PROD_MEDIA_NAME;
                String mediaKey = isDebug ? TEST_MEDIA_KEY : PROD_MEDIA_KEY;
                TapAdSdk.init(app, new TapAdConfig.Builder()
                        .withMediaId(mediaId)
                        .withMediaName(mediaName)
                        .withMediaKey(mediaKey)
                        .enableDebug(isDebug)
                        .build());
                ready = true;
                Log.i(TAG, "TapAd SDK 初始化成功 mediaId=" + mediaId + " debug=" + isDebug
                        + " mediaName=" + mediaName);
                return true;
            } catch (Throwable t) {
                Log.e(TAG, "TapAd SDK 初始化失败", t);
                return false;
            }
        }
    }
}
