/*
 * Holds the user's account values and the app's own flags. Two booleans are kept in step by
 * setters: setRealNameStatus updates isRealName, and setHasTP updates setPayPwd. A field set
 * directly, for example by a reflection-based parser, does not update its paired boolean. Fields
 * such as userId, token, nickName and headPic have no setter in this class.
 */
package com.mellebex.common.entity;

import java.io.Serializable;

/**
 * The signed-in user as the back end returns it at login, with the app's own flags (logged in, fingerprint).
 */
public class UserData implements Serializable {
    private String userId;
    private String phone;
    private String token;
    private String nickName;
    private String headPic;
    private long balance;
    private String realName;
    private String idCard;
    private int realNameStatus;
    private int hasTP;
    private int isSetPassword;
    private String isCerNo;
    /**
     * Only setRealNameStatus writes this within the class, so it matches realNameStatus only when
     * that setter was used.
     */
    private boolean isRealName;
    private boolean setLoginPwd;
    private boolean setPayPwd;
    private boolean login;
    private boolean fingerprint;
    private boolean notShowFingerPrintPage;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    /** Status 0 is real-named, which isRealName reads. */
    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
        // Example: status 0 gives true, and any other value, such as 1 or -1, gives false.
        this.isRealName = realNameStatus == 0;
    }

    public int getHasTP() {
        return hasTP;
    }

    /** 1 is a pay password set, which isSetPayPwd reads. */
    public void setHasTP(int hasTP) {
        this.hasTP = hasTP;
        // Only exactly 1 counts: 0, 2 or any other value leaves setPayPwd false.
        this.setPayPwd = hasTP == 1;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public String getIsCerNo() {
        return isCerNo;
    }

    public void setIsCerNo(String isCerNo) {
        this.isCerNo = isCerNo;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public boolean isSetLoginPwd() {
        return setLoginPwd;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * The only writer of login in this class; isLogin reads the value it stores.
     */
    public void setLoging(boolean login) {
        this.login = login;
    }

    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public boolean isNotShowFingerPrintPage() {
        return notShowFingerPrintPage;
    }

    public void setNotShowFingerPrintPage(boolean notShowFingerPrintPage) {
        this.notShowFingerPrintPage = notShowFingerPrintPage;
    }

    @Override
    public String toString() {
        // The text leaves out token, idCard, realName and balance, so it carries no credentials or
        // identity number.
        return "UserData{userId=" + userId + ", phone=" + phone + ", nickName=" + nickName
                + ", realNameStatus=" + realNameStatus + ", login=" + login + "}";
    }
}
