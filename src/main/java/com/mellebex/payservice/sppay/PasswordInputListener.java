/*
 * Callback for password entry, reporting the finished string or an input error.
 */
package com.mellebex.payservice.sppay;

public interface PasswordInputListener {

    /**
     *
     * @param pwdString   返回输入的密码字符串
     */
    void onFinish(String pwdString);

    /**
     *密码输入错误
     */
    void onInputError();
}
