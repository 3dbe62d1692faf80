package com.mellebex.tsmservice.entity.request.pay;

public class UrbanUserRateReq {
}
