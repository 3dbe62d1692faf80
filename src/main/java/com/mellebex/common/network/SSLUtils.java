/*
 * Builds an SSLSocketFactory from a TLS context. Its trust managers come from the default
 * TrustManagerFactory set up with a null KeyStore, which the platform resolves to its default
 * trust store.
 */
package com.mellebex.common.network;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS set-up of the https back end: the system's trusted certificates.
 */
class SSLUtils {

    static SSLSocketFactory getSocketFactory(Context context) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Checked security exceptions become an unchecked IllegalStateException, so callers
            // need no try block but get a runtime failure instead.
            throw new IllegalStateException(e);
        }
    }
}
