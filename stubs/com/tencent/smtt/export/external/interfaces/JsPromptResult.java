// Stand-in for the X5 WebView SDK (com.tencent.smtt): the answer to a page's JavaScript prompt,
// forwarded to the platform android.webkit.JsPromptResult.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {

    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
