/*
 * Runs eSE initialization against the wallet service held by the connection's reader. It replaces
 * the reader's CommonData, logs what getCommonData returns, calls seInit and posts the ResultInfo
 * to the reader's handler as a Message's obj. Any exception skips the post and sets the reader's
 * asyncResult to -5.
 */
package com.mellebex.lorvitro.devices;

import android.os.Message;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.ResultInfo;

/**
 * <pre>
 * desc：努比亚钱包服务的异步eSE初始化
 * </pre>
 */
class EseInitTask implements Runnable {
    final NubiaServiceConnection reader;

    EseInitTask(NubiaServiceConnection nubiaLorvitroReader) {
        this.reader = nubiaLorvitroReader;
    }

    @Override
    public void run() {
        try {
            reader.reader.commonData = new CommonData();
            LorvitroLogUtil.i("NubiaLorvitroReader", "commonData:" + reader.reader.walletService.getCommonData(reader.reader.commonData));
            ResultInfo info = reader.reader.walletService.seInit();
            Message msg = Message.obtain();
            msg.obj = info;
            reader.reader.handler.sendMessage(msg);
        } catch (Exception e) {
            LorvitroLogUtil.e("NubiaLorvitroReader", "eseInit ex:" + e);
            e.printStackTrace();
            reader.reader.asyncResult = -5;
        }
    }
}
