/*
 * Receives the outcome of password entry; PayPasswordPopupWindow calls com_nothings on an input
 * error.
 */
package com.mellebex.payservice.sppay;

/**
 * 支付密码输入回调：com_input 为输入完成的六位密码
 */
public interface OnPasswordInputListener {
    void com_input(String pwd);

    void com_nothings();
}
