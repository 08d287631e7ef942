// Stand-in for the X5 WebView SDK (com.tencent.smtt): told when a page starts a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
