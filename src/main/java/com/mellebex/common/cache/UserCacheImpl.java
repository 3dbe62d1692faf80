/*
 * Keeps one UserData record in three stores and reads it back in a fixed order. putUserData writes
 * it as JSON to shared preferences, to a file through FileServiceImpl and as an object into
 * CacheDoubleUtils; getUserData tries the cache, then the file, then the preferences JSON. The
 * cache and the preferences both use the USER_DATA key, and all methods are static, taking the
 * application context from the launcher agent.
 */
package com.mellebex.common.cache;

import android.app.Application;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.impl.FileServiceImpl;
import com.google.gson.Gson;

public class UserCacheImpl {

    private static final String TAG="UserCacheImpl";

    public static final String USER_DATA="user_data";

    public static void putUserData(UserData user){
        // A null user is ignored and leaves every stored copy as it was.
        if(user!=null) {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            Gson gson = new Gson();
            String udata = gson.toJson(user);
            SPUtils.getInstance().put(USER_DATA, udata);
          boolean ret=  FileServiceImpl.getInstance().saveUserDataToFile(application, user);
            Log.d(TAG,"存储本地用户数据："+ret);
            // Read back only to log the file's contents; the result is not used further.
            UserData u=FileServiceImpl.getInstance().getUserDataFromFile(application);
            if(u!=null){
                Log.d(TAG,"本地用户："+u.toString());
            }

            CacheDoubleUtils.getInstance().put(USER_DATA,user );
        }
    }

    public static UserData getUserData(){
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        UserData user=(UserData) CacheDoubleUtils.getInstance().getSerializable(USER_DATA);
        if(user==null) {
            user=  FileServiceImpl.getInstance().getUserDataFromFile(application);
            if(user!=null) {
                // Back-fills the cache so later calls skip the file read.
                CacheDoubleUtils.getInstance().put(USER_DATA, user);
                Log.d(TAG,"取出本地用户数据成功："+user.toString());
            }
        }
        if(user==null){
            // Last resort is the preferences JSON; this path does not refill the cache.
            String data = SPUtils.getInstance().getString(USER_DATA);
            Gson gson = new Gson();
            user = gson.fromJson(data, UserData.class);
        }
        return user==null?null:user;
    }

    public static void removeUserData(){
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        boolean removed=FileServiceImpl.getInstance().clearUserDataFromFile(application);
        if(removed){
            CacheDoubleUtils.getInstance().remove(USER_DATA);
        }
        CacheDoubleUtils.getInstance().remove(USER_DATA);
    }
}
