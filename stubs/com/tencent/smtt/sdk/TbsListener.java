// Stand-in for the X5 WebView SDK (com.tencent.smtt): events of the X5 core's download and
// install; the stand-in has no core to fetch, so none come.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
