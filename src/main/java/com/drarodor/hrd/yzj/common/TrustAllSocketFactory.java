/*
 * Apache HttpClient SSLSocketFactory whose sockets come from its own TLS SSLContext. That context
 * is initialised with a TrustAllManager and null key managers and random source, so provider
 * defaults apply to those. Both createSocket overloads open sockets through that context rather
 * than the truststore given to the superclass. Certificate checks for these sockets therefore go
 * through TrustAllManager.
 */
package com.drarodor.hrd.yzj.common;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");
	public TrustAllSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new TrustAllManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);
	}
	
	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, such as one opened through a proxy;
		// autoClose decides whether closing the TLS socket also closes it.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
