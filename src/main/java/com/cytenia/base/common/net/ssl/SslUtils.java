/*
 * Builds an SSLSocketFactory from a context initialised with default key managers, a
 * SystemTrustManager backed by the platform trust store, and a new SecureRandom.
 * createTrustManager returns a fresh trust manager of the same kind, so a client can be configured
 * with both.
 */
package com.cytenia.base.common.net.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext
                    .init(null, new X509TrustManager[]{ createTrustManager() },
                            new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }

    public static X509TrustManager createTrustManager() {
        return new SystemTrustManager();
    }

}
