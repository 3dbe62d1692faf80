/*
 * Saves and loads the app's user record, launch and certification flags, cached city list and
 * fingerprint list as serialized objects, each under its own file name, through FileUtils.
 * Instances come from a lazily created singleton. Each getter first checks that a file with its
 * key exists in the context's files directory, then reads it back and casts it to the expected
 * type. Each saver hands the object to FileUtils under the same key and reports false only when an
 * exception is thrown. A getter and its saver must use the identical key string, or reads will
 * never find what was written.
 */
package com.mellebex.common.impl;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.QRCodeCacheData;
import com.mellebex.common.entity.CityInfoCaChe;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.common.utils.FileUtils;

import java.io.File;

/**
 * 文件服务相关实现
 *
 */
public class FileServiceImpl implements FileService {

    /**
     * File name for the serialized UserData. getUserDataFromFile, saveUserDataToFile and
     * clearUserDataFromFile all use it, so the three stay paired only while they share this
     * constant.
     */
    private static final String USER_DATA = "user_data";
    private static final String TAG = "FileServiceImpl";

    private FileServiceImpl() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class FileServiceImplLoader {
        private static final FileServiceImpl INSTANCE = new FileServiceImpl();
    }

    public static FileServiceImpl getInstance() {
        return FileServiceImplLoader.INSTANCE;
    }


    /**
     * 从本地文件获取用户数据
     *
     * @param context
     * @return
     */
    @Override
    public UserData getUserDataFromFile(Context context) {
        // Stays null both when the file is missing and when reading or the cast throws, so callers
        // cannot tell the two cases apart by the return value.
        UserData user = null;
        try {
            File file = new File(context.getFilesDir(), USER_DATA);
            if (file.exists()) {
                // A ClassCastException from a file holding some other type is caught below like
                // any other read failure, leaving user null.
                user = (UserData)FileUtils.readSerialLizable(context, USER_DATA);
            } else {
                Log.d(TAG, "本地用户数据不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get user data from file error");
        }
        return user;
    }

    /**
     * 保存用户数据到文件中
     *
     * @param context
     * @param user
     * @return
     */
    @Override
    public boolean saveUserDataToFile(Context context, UserData user) {
        // Starts true, and only an exception from FileUtils.saveSerializable turns it false.
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, USER_DATA, user);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save user data error");
            boo = false;
        }
        return boo;
    }

    /**
     * 清楚本地的用户数据
     *
     * @return
     */
    @Override
    public boolean clearUserDataFromFile(Context context) {
        // The result comes straight from FileUtils.deleteFile, with no existence check made here
        // first.
        return FileUtils.deleteFile(context, USER_DATA);
    }

    /**
     * 从本地文件获取首次启动标识
     *
     * @param context
     * @return
     */
    @Override
    public String getUserIsFitstLaunchFile(Context context) {
        // Unlike the object getters, the String getters have three outcomes: the stored value,
        // null when the file is absent (set in the else branch), or this initial empty string when
        // reading or casting throws.
        String isFirst = "";
        try {
            File file = new File(context.getFilesDir(), "is_first_launch_new");
            if (file.exists()) {
                isFirst = (String)FileUtils.readSerialLizable(context, "is_first_launch_new");
            } else {
                Log.d(TAG, "本地用户数据不存在");
                isFirst = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get user data from file error");
        }
        return isFirst;
    }

    /**
     * Writes under the same "is_first_launch_new" key the getter checks, so a save followed by
     * getUserIsFitstLaunchFile returns the value written unless FileUtils fails.
     */
    @Override
    public boolean saveUserIsFitstLaunchFile(Context context, String isFitst) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, "is_first_launch_new", isFitst);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save is_first_launch data error");
            boo = false;
        }
        return boo;
    }

    /**
     * 从本地文件获取qrCode数据
     * @param context
     * @return
     */
    @Override
    public String getQrCodeLaunchFile(Context context) {
        // Same three-way result as the first-launch getter: the stored string, null when there is
        // no file, or an empty string after a read failure.
        String qrCode = "";
        try {
            // The key is the QRCodeCacheData.QRCODE_CACHE_DATA constant, which
            // saveQrCodeLaunchFile also passes, so the reader and the writer name the same file.
            File file = new File(context.getFilesDir(), QRCodeCacheData.QRCODE_CACHE_DATA);
            if (file.exists()) {
                qrCode = (String)FileUtils.readSerialLizable(context, QRCodeCacheData.QRCODE_CACHE_DATA);
            } else {
                Log.d(TAG, "qrCode不存在");
                qrCode = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get qrCode from file error");
        }
        return qrCode;
    }

    @Override
    public boolean saveQrCodeLaunchFile(Context context, String orCode) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, QRCodeCacheData.QRCODE_CACHE_DATA, orCode);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save qrCode data error");
            boo = false;
        }
        return boo;
    }

    /**
     * Reads the QRCODE_REALNAME_CACHE_DATA file, using the same null versus empty-string
     * convention as the other String getters.
     */
    @Override
    public String getRealNameLaunchFile(Context context) {
        String realname = "";
        try {
            File file = new File(context.getFilesDir(), QRCodeCacheData.QRCODE_REALNAME_CACHE_DATA);
            if (file.exists()) {
                realname = (String)FileUtils.readSerialLizable(context, QRCodeCacheData.QRCODE_REALNAME_CACHE_DATA);
            } else {
                Log.d(TAG, "qrCoderealname不存在");
                realname = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get qrCoderealname from file error");
        }
        return realname;
    }

    @Override
    public boolean saveRealNameLaunchFile(Context context, String realname) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, QRCodeCacheData.QRCODE_REALNAME_CACHE_DATA, realname);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save qrCode data error");
            boo = false;
        }
        return boo;
    }

    /**
     * A null result means no file has been saved yet, while an empty string means a file exists
     * but could not be read or cast.
     */
    @Override
    public String getRealRegisteredFile(Context context) {
        String registered = "";
        try {
            File file = new File(context.getFilesDir(), QRCodeCacheData.QRCODE_REGISTERED_CACHE_DATA);
            if (file.exists()) {
                registered = (String)FileUtils.readSerialLizable(context, QRCodeCacheData.QRCODE_REGISTERED_CACHE_DATA);
            } else {
                Log.d(TAG, "registered不存在");
                registered = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get registered from file error");
        }
        return registered;
    }

    @Override
    public boolean saveRealRegisteredFile(Context context, String registered) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, QRCodeCacheData.QRCODE_REGISTERED_CACHE_DATA, registered);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save registered data error");
            boo = false;
        }
        return boo;
    }


    /**
     * 从本地文件获取CityInfo数据
     *
     * @param context
     * @return
     */
    @Override
    public CityInfoCaChe getCityInfoDataFile(Context context) {
        // Returns null both when "city_info_data" is missing and when reading or the cast fails.
        CityInfoCaChe registered = null;
        try {
            File file = new File(context.getFilesDir(), "city_info_data");
            if (file.exists()) {
                registered = (CityInfoCaChe)FileUtils.readSerialLizable(context, "city_info_data");
            } else {
                Log.d(TAG, "城市列表不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get cityinfodata from file error");
        }
        return registered;
    }

    @Override
    public boolean saveCityInfoDataFile(Context context, CityInfoCaChe data) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, "city_info_data", data);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save cityinfodata data error");
            boo = false;
        }
        return boo;
    }


    /**
     * 从本地文件获取user指纹数据
     *
     * @param context
     * @return
     */
    @Override
    public UserFingerListData getFingerDataFromFile(Context context) {
        // Reads the fingerprint list from "finger_data" and returns null when it is absent or
        // unreadable; the missing case is logged at error level instead of debug.
        UserFingerListData data = null;
        try {
            File file = new File(context.getFilesDir(), "finger_data");
            if (file.exists()) {
                data = (UserFingerListData)FileUtils.readSerialLizable(context, "finger_data");
            } else {
                Log.e(TAG, "本地用户指纹数据不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "---->get user data from file error");
        }
        return data;
    }

    /**
     * Returns true even when data is null, as long as FileUtils.saveSerializable does not throw.
     */
    @Override
    public boolean saveFingerDataToFile(Context context, UserFingerListData data) {
        boolean boo = true;
        try {
            FileUtils.saveSerializable(context, "finger_data", data);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---->save finger data error");
            boo = false;
        }
        return boo;
    }


}
