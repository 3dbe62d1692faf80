/*
 * Opens a navigation dialog for coordinates sent by an H5 page through the "ChooseMapNavgation"
 * action. onPrepare registers the action. handleEvent clears the top page's WebView cache when the
 * H5Service is available, then hands the params to toNavigation. toNavigation either calls
 * LorvitroAppSwithAppUtils.toNavigationDialog or shows an error toast. The return value is true
 * only for the registered action.
 */
package com.mellebex.lorvitro.h5;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class H5NavigationPlugin extends H5SimplePlugin {
    /**
     * The spelling "ChooseMapNavgation" must match the event string in
     * H5PluginManage.getNavigationPluginConfig; matching in handleEvent ignores case but not
     * spelling.
     */
    private final static String chooseMapNavigation="ChooseMapNavgation";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(chooseMapNavigation);
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        LogUtils.d("==H5Event:"+event.getAction());
        JSONObject jsonObject=event.getParam();
        // The params are read before the cache is cleared, so clearing the WebView cache doesn't
        // affect the coordinates passed on.
        H5Service h5Service=(H5Service)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        if(h5Service!=null){
            h5Service.getTopH5Page().getWebView().clearCache(true);
            Log.e("缓存清除：","清除成功");
        }
        String action=event.getAction();
        boolean result=true;
        if(chooseMapNavigation.equalsIgnoreCase(action)){
              toNavigation(jsonObject,context);
        }else{
            result=false;
        }
        return result;
    }
    /**
     * Latitude and longitude are read as strings and passed through unparsed. Both must be
     * non-empty to open the dialog; if either is missing or empty, a toast on the top activity
     * reports the error. Null params do nothing at all.
     */
    private void toNavigation(JSONObject jsonObject,H5BridgeContext context){
        if(jsonObject!=null){
            String latitude=jsonObject.getString("latitude");
            String longitude=jsonObject.getString("longitude");
            if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
                LorvitroAppSwithAppUtils.toNavigationDialog(latitude,longitude);
            }else{
                Toast.makeText(ActivityUtils.getTopActivity(),"导航信息错误，无法导航",Toast.LENGTH_SHORT).show();
            }
        }


    }

}
