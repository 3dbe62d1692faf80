/*
 * Runs the operator's blocking fill-up for an order number and out version. It posts the
 * LorvitroFillUp result as message 106, so OperatorHandler can pass it to the fill-up callback on
 * its looper.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.LorvitroFillUp;

class FillUpTask implements Runnable {
    final LorvitroOperator operator;

    private final String orderNo;
    private final String outVersion;

    FillUpTask(LorvitroOperator ctticoperator, String orderno, String outversion) {
        operator = ctticoperator;
        orderNo = orderno;
        outVersion = outversion;
    }

    @Override
    public void run() {
        LorvitroFillUp ticFillUp = operator.fillUpSync(orderNo, outVersion);
        Message message = new Message();
        message.what = 106;
        message.obj = ticFillUp;
        operator.handler.sendMessage(message);
    }
}
