package com.welsalio.zhutianwalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Both shadows must be listed here, because WebViewHost.webView casts the WebView's shadow to
 * RecordingWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebViewHost.ShadowServiceWorkerController.class, WebViewHost.RecordingWebView.class})
public class LaunchTest {

    @Test
    public void launchShowsTheBundledGameWithNativeBridgeOnceAndKeepsBackInTheApp() throws Exception {
        ActivityController<MainActivity> controller = WebViewHost.launch();
        MainActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof ZhutianWalkApplication);

        WebViewHost.RecordingWebView webView = WebViewHost.webView(activity);
        assertEquals("https://localhost", webView.getLastLoadedUrl());
        // Asks the bridge's local server directly for the root URL with a hand-built GET.
        // try-with-resources closes the response stream.
        WebResourceResponse page = activity.getBridge().getLocalServer().shouldInterceptRequest(get("https://localhost/"));
        try (InputStream body = page.getData()) {
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).contains("NativeBridge.playRewardAd"));
        }

        assertTrue(webView.getJavascriptInterface("NativeBridge") instanceof MainActivity.AdBridge);
        // Takes the activity through a full stop, restart and resume. nativeBridgeAdds must stay
        // at 1, so none of these steps adds the interface again.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, webView.nativeBridgeAdds);

        // Back is sent through the dispatcher, and the activity must not start finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
    }

    // A minimal main-frame GET with no headers, no redirect and no gesture, built for the url
    // given.
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
