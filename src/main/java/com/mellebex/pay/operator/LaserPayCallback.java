/*
 * Receives the chosen pay way and one of three payment outcomes from LaserPay.
 */
package com.mellebex.pay.operator;

/**
 * LaserPay 的回调：选中的支付方式（LaserPayConfig.PAYWAY_*）和支付结果
 */
public interface LaserPayCallback {
    void choosePayWayResult(int choose);

    void paySuccess();

    void payFailure();

    void payCancel();
}
