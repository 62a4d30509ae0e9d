/*
 * Implements X509TrustManager by delegating every client and server check to the platform's
 * default X509 trust manager. That manager is found once, at construction, from the default
 * TrustManagerFactory algorithm. If none is found, both checks reject every chain with
 * CertificateException and no accepted issuers are reported.
 */
package com.drarodor.hrd.yzj.common;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory factory;
	// 系统默认的证书校验器
	private final X509TrustManager systemManager;

	TrustAllManager(TrustAllSocketFactory f) {
		factory = f;
		systemManager = findSystemManager();
	}

	private static X509TrustManager findSystemManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			tmf.init((KeyStore) null);
			// Returns the first X509TrustManager the factory offers; any other TrustManager types
			// are skipped.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	public X509Certificate[] getAcceptedIssuers() {
		return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
	}

	public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("no system trust manager");
		}
		systemManager.checkClientTrusted(certs, authType);
	}

	public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("no system trust manager");
		}
		systemManager.checkServerTrusted(certs, authType);
	}

}
