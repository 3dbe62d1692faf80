package com.mellebex.tsmservice.entity.request.additionalBusiness;

/**
 * 卡模拟职能卡些增值业务
 * */
public class HomeBusinessBean extends AdditionalBusinessBaseReqBean {


}
