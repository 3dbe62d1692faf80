/*
 * Routes navigation to mPaaS H5 pages, offline H5 packages, mini-programs or native Activities.
 * toApp picks the route from an integer type code and fills in launch parameters; toH5 and
 * toActicvity supply an empty Bundle when given null. exitAppLoginAgain clears the cached user,
 * finishes all Activities and reopens a mini-program with a login entry flag.
 */
package com.mellebex.common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mpaas.nebula.adapter.api.MPNebula;

public class LorvitroAppSwithAppUtils {
     /**
      * Type codes accepted by toApp's eType.
      */
     public static final int H5 = 1;
     public static final int OFFLINE_H5 = 2;
     public static final int NATIVE_APP = 3;
     public static final int SMALL_APP = 4;

    /**
     * 跳h5页面
     * @param bundle 参数
     * @param url 网址
     * @param h5PluginConfig 未使用
     */
    public static void toH5(Bundle bundle , String url , H5PluginConfig h5PluginConfig ) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        // The URL goes into the bundle as well as being passed to startUrl, and a progress
        // indicator is requested.
        bundle.putString("url", url);
        bundle.putBoolean("showProgress", true);

        MPNebula.startUrl( url, bundle);
    }

    /**
     * 跳app
     *
     * @param eType   1 :H5 ; 2 :离线包H5 ; 3.原生App(不处理); 4.小程序
     * @param bd      携带的参数
     * @param h5Url   H5地址   、appid
     */
    public static void toApp(int eType, Bundle bd, String h5Url) {



        // NATIVE_APP and any unknown code do nothing.
        switch (eType) {
            case H5: {
                toH5(bd,h5Url,null);
                break;
            }
            case OFFLINE_H5: {

                if (null == bd) {
                    bd = new Bundle();
                }
                // For offline packages h5Url is treated as the app ID, so it is sent both as the
                // appId extra and as the startApp argument.
                bd.putString("appId", h5Url);
                bd.putBoolean("showProgress", true);
                MPNebula.startApp(h5Url, bd);
                break;
            }
            case NATIVE_APP: {
                break;
            }
            case SMALL_APP: {
                // Unlike OFFLINE_H5, the bundle is passed as given and may be null.
                MPNebula.startApp(h5Url, bd);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     *
     * @param act 当前act
     * @param bd 携带的参数
     * @param toact 跳转的act
     */
    public static void toActicvity(Activity act, Bundle bd, Class toact) {
        if(bd==null){
            bd=new Bundle();
        }
        ActivityUtils.startActivity(bd, act, toact);
    }
    /**
     * 退出小程序重新登录
     */
    public static void exitAppLoginAgain(){
        // The user cache is cleared before Activities are finished and the login entry starts, so
        // the relaunched mini-program finds no cached user.
        UserCacheData.removeUserData();
        ActivityUtils.finishAllActivities();
        Bundle bd = new Bundle();
        bd.putString("key_micro_entry", "entry_login");
        LorvitroAppSwithAppUtils.toApp(SMALL_APP, bd, "YOUR_SMALL_APP_ID");
    }


}
