/*
 * Collects one result made of SEName, seType, a card count, an Android Bundle of reserved extras,
 * an error code and description, and a success flag. Nothing ties the flag to the error fields, so
 * each must be set on its own.
 */
package com.mellebex.common.entity.pay;

import android.os.Bundle;

public class UnionPayInfo {

    private String SEName;
    private String seType;
    /**
     * Defaults to 0, and isSuccess to false, when their setters are never called.
     */
    private int cardNumbers;
    /**
     * The Bundle is stored by reference, so changes made to it after setReserved show through
     * getReserved.
     */
    private Bundle reserved;
    private String errorCode;
    private String errorDesc;
    private boolean isSuccess;


    public String getSEName() {
        return SEName;
    }

    public void setSEName(String SEName) {
        this.SEName = SEName;
    }

    public String getSeType() {
        return seType;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public int getCardNumbers() {
        return cardNumbers;
    }

    public void setCardNumbers(int cardNumbers) {
        this.cardNumbers = cardNumbers;
    }

    public Bundle getReserved() {
        return reserved;
    }

    public void setReserved(Bundle reserved) {
        this.reserved = reserved;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
