/*
 * Answers each hostname check with the platform verifier captured when the class was initialized.
 * Because of this, installing an instance as the global default does not make it call itself.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname 验证，交给系统默认的验证器
 */
final class SystemHostnameVerifier implements HostnameVerifier {
    // 在替换全局默认值之前保存系统的验证器
    private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String host, SSLSession session) {
        return SYSTEM_VERIFIER.verify(host, session);
    }
}
