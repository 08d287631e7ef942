// Stand-in for the X5 WebView SDK (com.tencent.smtt): receives one value, e.g. the chosen file.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
