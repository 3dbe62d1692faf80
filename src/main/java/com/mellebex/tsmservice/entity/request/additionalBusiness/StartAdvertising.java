package com.mellebex.tsmservice.entity.request.additionalBusiness;

public class StartAdvertising extends AdditionalBusinessBaseReqBean {
}
