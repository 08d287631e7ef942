// Stand-in for the X5 WebView SDK (com.tencent.smtt): page UI events of the stand-in WebView
// (progress, JavaScript dialogs, location prompt, file chooser, storage quotas), called from the
// platform android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** False lets the web view show its own dialog. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    /** The page asks for a file; the chosen Uri, or null, goes to valueCallback. */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        valueCallback.onReceiveValue(null);
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(currentQuota);
    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(quota);
    }
}
