/*
 * Answers five H5 actions that let a page fetch app state or trigger app-level navigation.
 * onPrepare registers the actions. For every event, handleEvent first clears the top page's
 * WebView cache when the H5Service is found, then dispatches by action name. Three actions reply
 * through the bridge context with JSON built from UserCacheData or LocationCacheData. Two actions
 * call LorvitroAppSwithAppUtils to send the user back to login or to the home page.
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
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class H5ParameterPlugin extends H5SimplePlugin {
    /**
     * These action names must match the '|'-separated event list in
     * H5PluginManage.getCommonParameterPluginConfig for the plugin to receive them.
     */
    private final static String headApi="SetNetHead";
    private final static String commonParameterApi="GetPublicState";
    private final static String locationDataApi="locationData";
    private final static String reLoginApi="reLogin";
    private final static String closeHomePage="closeHomePage";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(headApi);
        filter.addAction(commonParameterApi);
        filter.addAction(locationDataApi);
        filter.addAction(reLoginApi);
        filter.addAction(closeHomePage);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        LogUtils.d("==H5Event:"+event.getAction());
        H5Service h5Service=(H5Service)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        if(h5Service!=null){
            h5Service.getTopH5Page().getWebView().clearCache(true);
            Log.e("缓存清除：","清除成功");
        }
        String action=event.getAction();
        boolean result=true;
        if(headApi.equalsIgnoreCase(action)){
               sendHeadData(context);
        }else if(commonParameterApi.equalsIgnoreCase(event.getAction())){
                sendCommonParameter(context);
        }else if(locationDataApi.equalsIgnoreCase(event.getAction())){
                sendLocationData(context);
        } else if(reLoginApi.equalsIgnoreCase(event.getAction())){
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
            result=false;
        } else if(closeHomePage.equalsIgnoreCase(event.getAction())){
              LorvitroAppSwithAppUtils.backHomePage();
                return result;
        }else{
            result=false;
        }
        return result;
    }

    /**
     * Builds an H5HeadData from the cached user and replies with it. The cached UserData must be
     * non-null because the H5HeadData constructor dereferences it.
     */
    private void sendHeadData(H5BridgeContext bridgeContext) {
        UserData userData= UserCacheData.getUserData();
        H5HeadData headBean=new H5HeadData(userData);
        // the token is left out of the log
        LogUtils.d("===h5 head bean userId:"+headBean.getUserId());
        // toJSON turns the bean's getters into JSON, and parseObject turns that text back into a
        // JSONObject that sendBridgeResult accepts; keys are property names such as platform and
        // clientVersion.
        JSONObject result = JSONObject.parseObject(JSONObject.toJSON(headBean).toString());
        bridgeContext.sendBridgeResult(result);
    }
    /**
     * Writes the same three keys that H5CommonData exposes, but builds the JSONObject directly. A
     * null cached UserData throws here rather than falling back to zeros.
     */
    private void sendCommonParameter(H5BridgeContext bridgeContext) {
        UserData userData= UserCacheData.getUserData();
        JSONObject result = new JSONObject();
        result.put("RealNameStatus",userData.getRealNameStatus());
        result.put("PayPasFlag",userData.getHasTP());
        result.put("isSetPassword",userData.getIsSetPassword());
        bridgeContext.sendBridgeResult(result);
    }

    /**
     * The cached location must be non-null, since both the H5LocationData constructor and the log
     * call dereference it.
     */
    private void sendLocationData(H5BridgeContext bridgeContext){
        LorvitroGDLocation aMapLocation=LocationCacheData.getLocation();
        H5LocationData h5LocationData=new H5LocationData(aMapLocation);
        LogUtils.d("===h5 aMapLocation:"+aMapLocation.toString());
        JSONObject result = JSONObject.parseObject(JSONObject.toJSON(h5LocationData).toString());
        // Serializes the same object a second time only to log the resulting JSON text.
        LogUtils.d("===JSONObject.toJSON(h5LocationData).toString():"+JSONObject.toJSON(h5LocationData).toString());
        bridgeContext.sendBridgeResult(result);
    }

}
