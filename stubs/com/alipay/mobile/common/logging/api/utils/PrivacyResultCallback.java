/*
 * Stand-in for the mPaaS framework's privacy answer: true when the user agreed.
 */
package com.alipay.mobile.common.logging.api.utils;

public interface PrivacyResultCallback {
    void onResult(boolean agreed);
}
