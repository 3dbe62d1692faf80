package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.trafficcardservice.mvp.contract.TrafficInsuranceContract;

/**
 * 交通保险：投保信息只在本地组装
 */
public class TrafficInsuranceModel implements TrafficInsuranceContract.ServiceModel {
}
