/*
 * Reads a card's trade records for a merchant terminal through the manager's local multi-APDU
 * callback. It posts the resulting list as message 108 to the operator's handler.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

import java.util.List;

class TradeInfoTask implements Runnable {

    final LorvitroOperator operator;

    private final String merchantTerminalId;

    TradeInfoTask(LorvitroOperator ctticoperator, String merchantterminalid) {
        operator = ctticoperator;
        merchantTerminalId = merchantterminalid;
    }

    @Override
    public void run() {
        List tradeInfos = LorvitroCardInfoUtil.getTradeInfo(merchantTerminalId, operator.manager.getApduLocalMultiExeCallback());
        Message message = new Message();
        message.what = 108;
        message.obj = tradeInfos;
        operator.handler.sendMessage(message);
    }
}
