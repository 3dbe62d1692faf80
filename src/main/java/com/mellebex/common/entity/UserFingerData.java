/*
 * Serializable record of one user id with two boolean flags, isSetFingerPrint and
 * isNotShowFingerPrintPage, each false until its setter is called.
 */
package com.mellebex.common.entity;

import java.io.Serializable;

public class UserFingerData implements Serializable{

    private boolean isNotShowFingerPrintPage;
    private String  userId;
    private boolean isSetFingerPrint;

    public boolean isNotShowFingerPrintPage() {
        return isNotShowFingerPrintPage;
    }

    /**
     * The getters and setters leave out the is prefix the fields carry, so the bean-style property
     * names are notShowFingerPrintPage and setFingerPrint.
     */
    public void setNotShowFingerPrintPage(boolean notShowFingerPrintPage) {
        isNotShowFingerPrintPage = notShowFingerPrintPage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSetFingerPrint() {
        return isSetFingerPrint;
    }

    public void setSetFingerPrint(boolean setFingerPrint) {
        isSetFingerPrint = setFingerPrint;
    }
}
