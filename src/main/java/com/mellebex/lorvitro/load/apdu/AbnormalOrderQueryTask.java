/*
 * Runs an abnormal-order lookup through the operator's manager on whatever thread executes it. The
 * result, possibly null, goes to the operator's handler as message 104, which OperatorHandler
 * routes to the abnormal-order callback.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrder;

class AbnormalOrderQueryTask implements Runnable {

    final LorvitroOperator operator;

    private final String tradeId;

    private final int businessCategory;

    AbnormalOrderQueryTask(LorvitroOperator ctticoperator, String tradeid, int businesscategory) {
        operator = ctticoperator;
        tradeId = tradeid;
        businessCategory = businesscategory;
    }

    @Override
    public void run() {
        LorvitroAbnormalOrder abnormalOrder = operator.manager.queryAbnormalOrder(tradeId, businessCategory);
        Message message = new Message();
        message.what = 104;
        message.obj = abnormalOrder;
        operator.handler.sendMessage(message);
    }
}
