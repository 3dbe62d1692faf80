/*
 * Holds one region's id and name and is the element type of the city list in
 * DownloadCardCitiesData; both values are read-only.
 */
package com.mellebex.tsmservice.entity.respond.core;

/**
 *   由于基于RFSE架构的可下载应用的独特性,导致应用与区域(或者运营商)是多对多的关系.
 *   区域越多,含盖的应用大类越多,多而杂.
 *   所以区域与应用的划分做了统一的管理,然后定义了一个"地域"的概念.
 *   在取卡激活模式中.都是基于某一个地域开始取卡的
 */
public class RegionInfomation {
    private String regionId; //地域ID
    private String regionName; //地域名称

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }
}
