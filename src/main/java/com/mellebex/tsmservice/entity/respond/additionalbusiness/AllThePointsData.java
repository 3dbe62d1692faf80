/*
 * Describes one service outlet in a point listing: its id, name, address, type, opening hours,
 * business scope, map position, distance from the current location and contact number. Every
 * value, including the coordinates and the distance, is a String, so any numeric use needs parsing
 * first. An instance is built either empty or with all ten values through the full constructor,
 * and only getters read them back.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

public class AllThePointsData {
    // 网点编号
    private String pointId;
    // 营业网点名称
    private String pointName;
    // 营业网点地址
    private String pointAddress;
    // 营业网点类型
    private String pointType;
    // 营业时间
    private String pointTimeTable;
    // 营业范围
    private String pointBusinessScope;
    // 定位经度
    private String pointLongitude;
    // 定位纬度
    private String pointLatitude;
    // 距离当前地址距离
    private String distance;
    // 联系方式/电话
    private String pointMsisdn;

    public AllThePointsData() {
    }

    /**
     * Arguments are taken in field order, with longitude before latitude, so swapping the two
     * places the outlet at the wrong position.
     */
    public AllThePointsData(String pointId, String pointName, String pointAddress, String pointType, String pointTimeTable, String pointBusinessScope, String pointLongitude, String pointLatitude, String distance, String pointMsisdn) {
        this.pointId = pointId;
        this.pointName = pointName;
        this.pointAddress = pointAddress;
        this.pointType = pointType;
        this.pointTimeTable = pointTimeTable;
        this.pointBusinessScope = pointBusinessScope;
        this.pointLongitude = pointLongitude;
        this.pointLatitude = pointLatitude;
        this.distance = distance;
        this.pointMsisdn = pointMsisdn;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public String getPointType() {
        return pointType;
    }

    public String getPointTimeTable() {
        return pointTimeTable;
    }

    public String getPointBusinessScope() {
        return pointBusinessScope;
    }

    public String getPointLongitude() {
        return pointLongitude;
    }

    public String getPointLatitude() {
        return pointLatitude;
    }

    /**
     * Held as text, and no unit is recorded in this class.
     */
    public String getDistance() {
        return distance;
    }

    public String getPointMsisdn() {
        return pointMsisdn;
    }
}
