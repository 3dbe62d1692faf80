/*
 * One QR code trip record: city name and code, QR code order id, boarding line, station and time,
 * alighting line, station and time, deduction status, transaction and receivable amounts, and trip
 * number. All values are Strings with plain accessors. Nothing here parses times or amounts or
 * checks that alighting comes after boarding.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

public class RideRecords {
    private String cityName;
    private String cityCode;
    private String qrcodeOrderId;
    /**
     * The boarding and alighting fields start with "get", so their accessors read getGetInTime,
     * setGetInTime and so on. Under JavaBeans naming, getGetInTime maps to a property named
     * getInTime, matching the field.
     */
    private String getInLineInfo;
    private String getInStation;
    private String getInTime;
    private String getOutLineInfo;
    private String getOutStation;
    private String getOutTime;
    /**
     * deductionStatus, tranAmt and receivableAmt are kept as raw strings. Comparing or summing
     * amounts requires parsing them first.
     */
    private String deductionStatus;
    private String tranAmt;
    private String tripNo;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeductionStatus() {
        return deductionStatus;
    }

    public void setDeductionStatus(String deductionStatus) {
        this.deductionStatus = deductionStatus;
    }

    public String getGetInLineInfo() {
        return getInLineInfo;
    }

    public void setGetInLineInfo(String getInLineInfo) {
        this.getInLineInfo = getInLineInfo;
    }

    public String getGetInStation() {
        return getInStation;
    }

    public void setGetInStation(String getInStation) {
        this.getInStation = getInStation;
    }

    public String getGetInTime() {
        return getInTime;
    }

    public void setGetInTime(String getInTime) {
        this.getInTime = getInTime;
    }

    public String getGetOutLineInfo() {
        return getOutLineInfo;
    }

    public void setGetOutLineInfo(String getOutLineInfo) {
        this.getOutLineInfo = getOutLineInfo;
    }

    public String getGetOutStation() {
        return getOutStation;
    }

    public void setGetOutStation(String getOutStation) {
        this.getOutStation = getOutStation;
    }

    public String getGetOutTime() {
        return getOutTime;
    }

    public void setGetOutTime(String getOutTime) {
        this.getOutTime = getOutTime;
    }

    public String getQrcodeOrderId() {
        return qrcodeOrderId;
    }

    public void setQrcodeOrderId(String qrcodeOrderId) {
        this.qrcodeOrderId = qrcodeOrderId;
    }

    /**
     * receivableAmt is declared further down than its accessors. Field order does not matter in
     * Java, so it is a normal private field like the others.
     */
    public String getReceivableAmt() {
        return receivableAmt;
    }

    public void setReceivableAmt(String receivableAmt) {
        this.receivableAmt = receivableAmt;
    }

    /**
     * Starts null like the other fields. It is separate from tranAmt, and the two are not kept in
     * step here.
     */
    private String receivableAmt;

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }
}
