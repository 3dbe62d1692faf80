/*
 * Holds a payment app's package name, app id and app secret as constants in a nested interface.
 */
package com.mellebex.common.constants;

public class PayID {

    public interface Wechat {
        String PACKAGE_NAME = "com.tencent.mm";
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // 协商密钥
        String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    }
}
