/*
 * Request holder for a user's chosen scene card or metro card: six String fields, each with a
 * plain getter and setter. Nothing is validated, converted or defaulted.
 */
package com.mellebex.tsmservice.entity.request.core;

/**
 * 功能描述：用户选择开通场景卡/4达标准地铁卡的信息封装
 */
public class AppletInfo {
    /**
     * Every field starts as null and stays null until its setter runs. Callers must fill whatever
     * the receiving side requires, because no constructor or check enforces it.
     */
    private String adCode;
    private String cityCode;
    private String appletAid;
    private String seid;
    private String orderNo;
    private String seModel;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAppletAid() {
        return appletAid;
    }

    public void setAppletAid(String appletAid) {
        this.appletAid = appletAid;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSeModel() {
        return seModel;
    }

    public void setSeModel(String seModel) {
        this.seModel = seModel;
    }
}
