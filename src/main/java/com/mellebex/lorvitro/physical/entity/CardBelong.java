package com.mellebex.lorvitro.physical.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * Class alias maps this type to the business element, the same element name Tsm uses for it.
 */
@XStreamAlias("business")
public class CardBelong implements Serializable {

    private static final long serialVersionUID = 1L;

    // 操作结果
    @XStreamAlias("operationResult")
    private String            operationResult;

    // 描述
    @XStreamAlias("operationDes")
    private String            operationDes;

    // 金融应用列表
    private List              LocalAppList;

    @XStreamAlias("finishFlag")
    private String            finishFlag;

    /**
     * retryTime and clientAppSize are filled from XML but have no getters here.
     */
    @XStreamAlias("retryTime")
    private String            retryTime;          // 重试次数

    @XStreamAlias("clientAppSize")
    private String            clientAppSize;      // 客户端预留空间

    @XStreamAlias("RegionId")
    private String            RegionId;           // 区域编号

    @XStreamAlias("RegionName")
    private String            RegionName;         // 区域名称

    /**
     * @return the finishFlag
     */
    public String getFinishFlag() {
        return finishFlag;
    }

    /**
     * @return the localAppList
     */
    public List getLocalAppList() {
        return LocalAppList;
    }

    /**
     * @return the operationDes
     */
    public String getOperationDes() {
        return operationDes;
    }

    /**
     * @return the operationResult
     */
    public String getOperationResult() {
        return operationResult;
    }

    /**
     * @return the regionId
     */
    public String getRegionId() {
        return RegionId;
    }

    /**
     * @return the regionName
     */
    public String getRegionName() {
        return RegionName;
    }

    /**
     * @param finishFlag
     *            the finishFlag to set
     */
    public void setFinishFlag(final String finishFlag) {
        this.finishFlag = finishFlag;
    }

    /**
     * @param clientAppList
     *            the localAppList to set
     */
    public void setLocalAppList(final List clientAppList) {
        // Replaces the list reference; the list passed in is not copied.
        this.LocalAppList = clientAppList;
    }

    /**
     * @param operationDes
     *            the operationDes to set
     */
    public void setOperationDes(final String operationDes) {
        this.operationDes = operationDes;
    }

    /**
     * @param operationResult
     *            the operationResult to set
     */
    public void setOperationResult(final String operationResult) {
        this.operationResult = operationResult;
    }

    /**
     * @param regionId
     *            the regionId to set
     */
    public void setRegionId(final String regionId) {
        RegionId = regionId;
    }

    /**
     * @param regionName
     *            the regionName to set
     */
    public void setRegionName(final String regionName) {
        RegionName = regionName;
    }

    @Override
    public String toString() {
        // Leaves out retryTime and clientAppSize.
        return "CardBelong [finishFlag=" + finishFlag + ", operationDes=" + operationDes + ", operationResult=" + operationResult + ", RegionId=" + RegionId + ", RegionName=" + RegionName + ", LocalAppList=" + LocalAppList + "]";
    }
}
