package com.mellebex.tsmservice.entity.request.activity;

import com.mellebex.common.entity.BaseReqBean;

/**
 * Body of the ride-activity calls: the call's own request as data.
 */
public class ActivityBaseReqBean<T> extends BaseReqBean<T> {
}
