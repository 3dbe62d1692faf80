/*
 * Requests a pay order from the manager using the user id, open info, signed value, and device and
 * business categories, all fixed at construction. It then posts the returned order info as message
 * 101 to the operator's handler, where OperatorHandler passes it to the apply-order callback.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;

class ApplyPayOrderTask implements Runnable {

    final LorvitroOperator operator;

    private final String userId;
    private final String openInfo;
    private final String signedValue;
    private final int deviceCategory;
    private final int businessCategory;

    ApplyPayOrderTask(LorvitroOperator ctticoperator, String userid, String openinfo, String signedvalue,
                      int devicecategory, int businessCategory1) {
        operator = ctticoperator;
        userId = userid;
        openInfo = openinfo;
        signedValue = signedvalue;
        deviceCategory = devicecategory;
        businessCategory = businessCategory1;
    }

    @Override
    public void run() {
        LorvitroPayOrderInfo orderInfo = operator.manager.applyPayOrder(userId, openInfo, signedValue, deviceCategory, businessCategory);
        Message message = new Message();
        message.what = 101;
        message.obj = orderInfo;
        operator.handler.sendMessage(message);
    }
}
