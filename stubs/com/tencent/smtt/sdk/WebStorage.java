// Stand-in for the X5 WebView SDK (com.tencent.smtt): web storage quotas.
package com.tencent.smtt.sdk;

public class WebStorage {

    public interface QuotaUpdater {

        void updateQuota(long newQuota);
    }
}
