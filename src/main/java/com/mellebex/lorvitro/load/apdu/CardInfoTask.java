/*
 * Reads card information for a merchant terminal through the manager's local multi-APDU callback.
 * It then posts the result as message 107 to the operator's handler, which routes it to the
 * card-info callback.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;

class CardInfoTask implements Runnable {

    final LorvitroOperator operator;
    private final String merchantTerminalId;

    CardInfoTask(LorvitroOperator ctticoperator, String merchantterminalid) {
        operator = ctticoperator;
        merchantTerminalId = merchantterminalid;
    }

    @Override
    public void run() {
        LorvitroCardInfo cardInfo = LorvitroCardInfoUtil.getCardInfo(merchantTerminalId, operator.manager.getApduLocalMultiExeCallback());
        Message message = new Message();
        message.what = 107;
        message.obj = cardInfo;
        operator.handler.sendMessage(message);
    }
}
