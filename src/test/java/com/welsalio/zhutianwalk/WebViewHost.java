/*
 * Gives the app tests a WebView they can run under Robolectric. ShadowServiceWorkerController
 * returns a do-nothing controller. RecordingWebView keeps ShadowWebView's behaviour but records
 * evaluated scripts and NativeBridge additions for the tests to read. launch() sets a current
 * WebView package, builds MainActivity through resume and idles the main looper. webView() then
 * reaches the recorder through the activity's bridge, which works only when both shadows are
 * listed in the test's @Config.
 */
package com.welsalio.zhutianwalk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView as far as the tests need it: Robolectric's WebView has no browser, no
 * service workers and no installed WebView package.
 */
public final class WebViewHost {

    /**
     * Only static members are used, so no instance is made.
     */
    private WebViewHost() {}

    @Implements(ServiceWorkerController.class)
    public static class ShadowServiceWorkerController {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            // Returns a new controller on each call, with null settings and a client setter that
            // ignores its argument.
            return new ServiceWorkerController() {
                @Override
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                    return null;
                }

                @Override
                public void setServiceWorkerClient(ServiceWorkerClient client) {}
            };
        }
    }

    /** Records each script that the WebView runs and each time NativeBridge is added. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Scripts are kept in call order and never cleared, so they build up for the life of this
         * WebView.
         */
        public final List<String> scripts = new ArrayList<>();
        /**
         * Counts only additions under the name "NativeBridge"; other names are passed on without
         * counting.
         */
        public int nativeBridgeAdds;

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded first, then ShadowWebView's own handling runs as usual.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void addJavascriptInterface(Object object, String name) {
            if ("NativeBridge".equals(name)) nativeBridgeAdds++;
            super.addJavascriptInterface(object, name);
        }
    }

    /** Starts the app as the launcher does, once the device's WebView is installed. */
    public static ActivityController<MainActivity> launch() {
        // The package is set before setup(), so code run while the activity is created finds a
        // current WebView package.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the launch posted to the main looper, so tests start with it already done.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    public static RecordingWebView webView(MainActivity activity) {
        // The cast fails unless RecordingWebView is registered as the WebView shadow in the test's
        // @Config.
        return (RecordingWebView) shadowOf(activity.getBridge().getWebView());
    }
}
