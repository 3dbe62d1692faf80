package com.mellebex.tsmservice.entity.request.core;

/**
 * 更多小程序列表
 */
public class MoreList {
}
