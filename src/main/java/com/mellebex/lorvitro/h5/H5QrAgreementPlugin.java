/*
 * Lets an H5 page ask the app to open QR-code service through the "OpenQRCode" action. onPrepare
 * registers the action. handleEvent clears the top page's WebView cache when the H5Service is
 * found, then passes the params to openQr, which posts an EventBus message for openType "00". The
 * return value is true only for this action.
 */
package com.mellebex.lorvitro.h5;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.eventbus.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class H5QrAgreementPlugin extends H5SimplePlugin {

    private final static String OpenQRCode="OpenQRCode";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(OpenQRCode);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        LogUtils.d("==H5Event:"+event.getAction());
        // The result of this call is discarded; openQr reads the params again through its own
        // getParam() call.
        event.getParam();
        String action=event.getAction();
        H5Service h5Service=(H5Service)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        if(h5Service!=null){
            h5Service.getTopH5Page().getWebView().clearCache(true);
            Log.e("缓存清除：","清除成功");
        }
        boolean result=true;
        if(OpenQRCode.equalsIgnoreCase(action)){
               openQr(event.getParam());
        }else{
            result=false;
        }
        return result;
    }

    /**
     * Only openType "00" posts the event. Any other value, a missing key or null params produce no
     * message.
     */
    private void openQr(JSONObject jsonObject){
        if(jsonObject!=null){
            String openType=jsonObject.getString("openType");
            if("00".equals(openType)){
                // Posts an EventMsg with code 12 and value 1 on the default EventBus.
                EventBus.getDefault().post(new EventMsg<>(12,1,"用户请求开通二维码"));
            }
        }
    }



}
