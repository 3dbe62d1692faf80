/*
 * Queries the manager for the payment result of a merchant order and pay id. It posts the result
 * as message 103 to the operator's handler, which hands it to the pay-result callback.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.LorvitroPayResult;

class PayResultQueryTask implements Runnable {
    final LorvitroOperator operator;
    private final String merchantOrderId;
    private final String payId;

    PayResultQueryTask(LorvitroOperator ctticoperator, String merchantorderid, String payid) {
        operator = ctticoperator;
        merchantOrderId = merchantorderid;
        payId = payid;
    }

    @Override
    public void run() {
        LorvitroPayResult payResult = operator.manager.queryPayResult(merchantOrderId, payId);
        Message message = new Message();
        message.what = 103;
        message.obj = payResult;
        operator.handler.sendMessage(message);
    }
}
