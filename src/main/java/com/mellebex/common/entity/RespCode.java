package com.mellebex.common.entity;

/**
 * 接口返回错误码
 */
public class RespCode {

    /**
     * 出错，需要重新登录
     */
    public static final int TOKEN_FAILURE = 1100010;
}
