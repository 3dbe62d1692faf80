/*
 * Runs the operator's blocking load with brush times, merchant code, terminal id and business
 * category. The int status it returns is posted as message 105, and OperatorHandler forwards it to
 * the load callback.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Message;

class LoadTask implements Runnable {

    final LorvitroOperator operator;

    private final int brushTimes;
    private final String merchantCode;
    private final String merchantTerminalId;
    private final int businessCategory;

    LoadTask(LorvitroOperator ctticoperator, int brushtimes, String merchantcode,
             String merchantterminalid, int businesscategory) {
        operator = ctticoperator;
        brushTimes = brushtimes;
        merchantCode = merchantcode;
        merchantTerminalId = merchantterminalid;
        businessCategory = businesscategory;
    }

    @Override
    public void run() {
        int i = operator.loadSync(brushTimes, merchantCode, merchantTerminalId, businessCategory);
        Message message = new Message();
        message.what = 105;
        // Autoboxed to Integer, which matches the (Integer) cast in OperatorHandler's case 105.
        message.obj = i;
        operator.handler.sendMessage(message);
    }
}
