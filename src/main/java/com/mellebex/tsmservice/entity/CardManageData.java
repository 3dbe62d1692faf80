/*
 * Serializable bean describing one card-management task. It holds the order number, card number,
 * SE id, region, and task and device types. It also carries the applet AID and version to move to
 * and the list of DownLoadAppletData flow steps. It holds no logic: every field goes through a
 * plain accessor, unset int fields stay 0 and unset references stay null.
 */
package com.mellebex.tsmservice.entity;

import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.io.Serializable;
import java.util.List;

public class CardManageData implements Serializable {
    private String tn;     // 订单号
    private String cardNo; // 卡号
    private String seid;   //seid
    private String regionId; // 地区号
    /**
     * Stays 0 until set, so readers cannot tell a task type that was never set from a real type
     * coded 0.
     */
    private int taskType;    // 任务类型
    private int deviceType;  // 设备类型

    private String  appletAid;//下一版本的aid
    private  String appletVersion;//需要更新的版本号
    private List<DownLoadAppletData> data;//流程列表

    private String seType;
   private  String epAppid;
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String isHome;//是否主城市
    /**
     * Defaults to false, so nothing retries unless a caller sets it. The accessors
     * isHuwweiRetry/setHuwweiRetry follow the bean pattern for a property named huwweiRetry, while
     * the field keeps its is prefix. Mapping by field and mapping by accessor therefore see
     * different names.
     */
    private  boolean  isHuwweiRetry;//任务失败是否重试

    public boolean isHuwweiRetry() {
        return isHuwweiRetry;
    }

    public void setHuwweiRetry(boolean huwweiRetry) {
        isHuwweiRetry = huwweiRetry;
    }

    public String getIsHome() {
        return isHome;
    }

    public void setIsHome(String isHome) {
        this.isHome = isHome;
    }

    public String getEpAppid() {
        return epAppid;
    }

    public void setEpAppid(String epAppid) {
        this.epAppid = epAppid;
    }

    public String getSeType() {
        return seType;
    }

    public List<DownLoadAppletData> getData() {
        return data;
    }

    public void setData(List<DownLoadAppletData> data) {
        this.data = data;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public String getAppletAid() {
        return appletAid;
    }

    public void setAppletAid(String appletAid) {
        this.appletAid = appletAid;
    }

    public String getAppletVersion() {
        return appletVersion;
    }

    public void setAppletVersion(String appletVersion) {
        this.appletVersion = appletVersion;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public String toString() {
        // Leaves out seType, epAppid, isHome, the retry flag and the data step list, so logged
        // output shows no flow steps; appletVersion is printed before appletAid.
        return "CardManageData{" +
                "tn='" + tn + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", seid='" + seid + '\'' +
                ", regionId='" + regionId + '\'' +
                ", taskType=" + taskType +
                ", deviceType=" + deviceType +
                ", appletVersion='" + appletVersion + '\'' +
                ", appletAid='" + appletAid + '\'' +
                '}';
    }
}
