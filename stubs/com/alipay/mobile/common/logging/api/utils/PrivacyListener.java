/*
 * Stand-in for the mPaaS framework's privacy hook: the app shows its consent page in the launcher
 * activity and reports the user's answer.
 */
package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;

public interface PrivacyListener {
    void showPrivacy(Activity activity, PrivacyResultCallback callback);
}
