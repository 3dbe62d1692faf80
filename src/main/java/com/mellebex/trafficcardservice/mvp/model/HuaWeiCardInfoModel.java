package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.trafficcardservice.mvp.contract.HuaWeiCardInfoContract;

/**
 * 华为钱包交通卡详情：异常订单（卡信息和定位不经过服务端）
 */
public class HuaWeiCardInfoModel extends ExcepOrderModel implements HuaWeiCardInfoContract.LocationModel {
}
