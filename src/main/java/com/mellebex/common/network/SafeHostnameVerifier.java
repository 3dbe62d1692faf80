/*
 * Accepts a TLS session only when the hostname exactly equals ApiConfig.IP, rejecting every other
 * host.
 */
package com.mellebex.common.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证
 *
 */
public class SafeHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return ApiConfig.IP.equals(hostname);
    }
}
