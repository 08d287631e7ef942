/*
 * Sets the HttpsURLConnection defaults for the whole process. The TLS socket factory's only trust
 * manager forwards each client and server chain check to the platform's default X509TrustManager,
 * and the hostname verifier forwards to the platform's verifier. Every call to install replaces
 * both defaults, which affects all later connections.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 关于Https的设置类
 *
 */
public final class HttpsTrustManager implements X509TrustManager {
	/**
	 * Created on the first install and reused by every later one.
	 */
	private static TrustManager[] trustManagers;
	private static final X509Certificate[] NO_ISSUERS = new X509Certificate[0];

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String str) throws CertificateException {
		systemTrustManager().checkClientTrusted(chain, str);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String str) throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, str);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return NO_ISSUERS;
	}

	public static void install() {
		// Constructing SystemHostnameVerifier first initializes its class, which captures the
		// current default verifier before this call replaces it. Later installs keep that first
		// capture.
		HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new HttpsTrustManager() };
		}

		SSLContext sc = null ;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		// If TLS setup failed above, sc is null or uninitialized and this line throws;
		// HttpsRequest.send reports that as onResponse(null).
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	// 使用系统证书库进行校验
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No system X509TrustManager");
	}
}
