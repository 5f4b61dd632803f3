/*
 * Immutable holder that keeps one connection spec, socket factory and trust manager together. All
 * fields are final and set once in the constructor. None of them is checked for null, so a caller
 * may pass null parts.
 */
package com.ixtator.sdk;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;

/**
 * TLS settings that Connection puts on the HTTP client instead of OkHttp's defaults: one
 * connection spec, the socket factory and the trust manager that goes with it.
 */
public class TlsConnectionSettings {
    private final ConnectionSpec spec;
    private final SSLSocketFactory socketFactory;
    private final X509TrustManager trustedManager;

    public TlsConnectionSettings(ConnectionSpec spec, SSLSocketFactory socketFactory, X509TrustManager trustedManager) {
        this.spec = spec;
        this.socketFactory = socketFactory;
        this.trustedManager = trustedManager;
    }

    public ConnectionSpec getSpec() {
        return spec;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getTrustedManager() {
        return trustedManager;
    }
}
