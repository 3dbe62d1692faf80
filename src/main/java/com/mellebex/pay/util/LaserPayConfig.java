/*
 * Holds constants shared across the payment code: a key string, two request codes and five integer
 * codes naming payment methods.
 */
package com.mellebex.pay.util;

public class LaserPayConfig {
	public static final String KEY_PAYINFO = "payInfo";
	public static final int UP_REQUEST_CODE = 10;
	public static final int WX_REQUEST_CODE = 11;

	public static final int PAYWAY_ALIPAY = 1; // 支付宝
	public static final int PAYWAY_BAIDU_WALLET = 2; // 百度钱包
	public static final int PAYWAY_WEIXIN_WALLET = 3; //微信
	public static final int PAYWAY_UNIONPAY = 4; //银联
	public static final int PAYWAY_CMB = 5; //招行
}
