// Stand-in for the X5 WebView SDK (com.tencent.smtt): the answer to a page's JavaScript dialog,
// forwarded to the platform android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {

    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
