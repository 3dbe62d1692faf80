/*
 * Groups one province's id and name with the list of regions (RegionInfomation) that can issue
 * cards in it. The values are only readable, as there are no setters.
 */
package com.mellebex.tsmservice.entity.respond.core;

import java.util.List;

/**
 *   由于基于RFSE架构的可下载应用的独特性,导致应用与区域(或者运营商)是多对多的关系.
 *   区域越多,含盖的应用大类越多,多而杂.
 *   所以区域与应用的划分做了统一的管理,然后定义了一个"地域"的概念.
 *   在取卡激活模式中.都是基于某一个地域开始取卡的
 */

/**
 * 更新下载可取卡的城市列表接口 返回参数使用的响应实体类
 *
 */

public class DownloadCardCitiesData {

    private String provinceId;  //省ID
    private String provinceName; //省名
    private List<RegionInfomation> regionInfomation; // 城市列表


    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<RegionInfomation> getRegionInfomation() {
        return regionInfomation;
    }


}
