/*
 * Asks the manager to refund an order and posts the returned BusinessType as message 102.
 * OperatorHandler turns it into a refund code of 0 or 1.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.BusinessType;

class RefundTask implements Runnable {

    final LorvitroOperator operator;

    private final String orderId;

    RefundTask(LorvitroOperator ctticoperator, String orderid) {
        operator = ctticoperator;
        orderId = orderid;
    }

    @Override
    public void run() {
        BusinessType businessType = operator.manager.doRefund(orderId);
        Message message = new Message();
        message.what = 102;
        message.obj = businessType;
        operator.handler.sendMessage(message);
    }
}
