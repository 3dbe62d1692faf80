/*
 * Runs on the Looper passed in and turns worker messages into callback calls. What 16 carries a
 * response String for http4Xml.callback.onSueccess, what 17 carries an Exception that is logged
 * and passed to onFail, and other codes are dropped.
 */
package com.mellebex.lorvitro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Http4XmlHandler extends Handler {

    final Http4Xml http4Xml;
    Http4XmlHandler(Http4Xml http4Xml, Looper looper) {
        super(looper);
        this.http4Xml = http4Xml;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 16:{//成功：将服务端返回的报文交给callback的onSueccess方法
                String response = (String) msg.obj;
                http4Xml.callback.onSueccess(response);
            }break;
            case 17:{//错误信息输出
                Exception ex = (Exception) msg.obj;
                LorvitroLogUtil.e(Http4Xml.TAG, "===错误信息===" + ex.toString());
                http4Xml.callback.onFail(ex);
            }break;
            default:
                break;
        }
    }
}
