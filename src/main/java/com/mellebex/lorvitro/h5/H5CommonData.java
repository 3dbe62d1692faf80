/*
 * Captures three account status flags from a UserData when built; after that the object is
 * read-only through its getters.
 */
package com.mellebex.lorvitro.h5;

import com.mellebex.common.entity.UserData;

public class H5CommonData {
    //实名认证状态
    private int RealNameStatus;
    //交易密码设置状态
    private int  PayPasFlag;
    //登录密码设置状态
    private int  isSetPassword;

    public H5CommonData(UserData userData) {
        // A null UserData leaves all three flags at the int default 0 instead of throwing.
        if(userData!=null){
            this.RealNameStatus=userData.getRealNameStatus();
            // The payment-password flag comes from getHasTP(), so the field name and its source
            // getter differ.
            this.PayPasFlag=userData.getHasTP();
            this.isSetPassword=userData.getIsSetPassword();
        }
    }

    public int getRealNameStatus() {
        return RealNameStatus;
    }

    public int getPayPasFlag() {
        return PayPasFlag;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    @Override
    public String toString() {
        return "H5CommonData{" +
                "RealNameStatus=" + RealNameStatus +
                ", PayPasFlag=" + PayPasFlag +
                ", isSetPassword=" + isSetPassword +
                '}';
    }
}
