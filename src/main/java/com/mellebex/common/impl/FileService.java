package com.mellebex.common.impl;

import android.content.Context;

import com.mellebex.common.entity.CityInfoCaChe;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerListData;

/**
 * 文件服务相关接口
 */
public interface FileService {

    /**
     * 从本地文件获取用户数据
     *
     * @return
     */
    UserData getUserDataFromFile(Context context);

    /**
     * 保存用户数据到文件中
     *
     * @param context
     * @param userData
     * @return
     */
    boolean saveUserDataToFile(Context context, UserData userData);

    /**
     * 清楚本地的用户数据
     *
     * @return
     */
    boolean clearUserDataFromFile(Context context);

    /**
     * 从本地文件获取UserIsFitstLaunch数据
     *
     * @return
     */
    String getUserIsFitstLaunchFile(Context context);

    /**
     * 保存UserIsFitstLaunch到文件中
     *
     * @param context
     * @param isFitstData
     * @return
     */
    boolean saveUserIsFitstLaunchFile(Context context, String isFitstData);

    /**
     * 从本地文件获取QrCodeLaunch数据
     *
     * @return
     */
    String getQrCodeLaunchFile(Context context);

    /**
     * 保存QrCodeLaunch到文件中
     *
     * @param context
     * @param orCode
     * @return
     */
    boolean saveQrCodeLaunchFile(Context context, String orCode);

    /**
     * 获取实名认证标识
     * @param context
     * @return
     */
    String getRealNameLaunchFile(Context context);

    /**
     * 保存实名认证标识
     * @param context
     * @param realname
     * @return
     */
    boolean saveRealNameLaunchFile(Context context,String realname);

    /**
     * 获取用户注册标识
     * @param context
     * @return
     */
    String getRealRegisteredFile(Context context);

    /**
     * 注册用户标识
     * @param context
     * @param registered
     * @return
     */
    boolean saveRealRegisteredFile(Context context,String registered);

    /**
     * 从本地文件获取城市列表数据
     *
     * @return
     */
    CityInfoCaChe getCityInfoDataFile(Context context);

    /**
     * 保存城市列表到文件中
     *
     * @param context
     * @param data
     * @return
     */
    boolean saveCityInfoDataFile(Context context, CityInfoCaChe data);

    /**
     * 从本地文件获取user指纹数据
     *
     * @return
     */
    UserFingerListData getFingerDataFromFile(Context context);

    /**
     * 保存user指纹数据到文件中
     *
     * @param context
     * @param data
     * @return
     */
    boolean saveFingerDataToFile(Context context, UserFingerListData data);
}
