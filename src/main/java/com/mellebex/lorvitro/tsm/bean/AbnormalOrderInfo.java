/*
 * Adds no members beyond a serial version, so every field and accessor comes from
 * LorvitroAbnormalOrderInfo and the two types share one layout.
 */
package com.mellebex.lorvitro.tsm.bean;

import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrderInfo;

/**
 * 开卡支付异常订单查询(78)应答里的一笔订单（节点exeOrder），与圈存的LorvitroAbnormalOrderInfo是同一节点：
 * 订单号、下单时间与是否已圈存（XmlParserUtil.parseXml2List连父类的字段一起按名填入）。
 */
public class AbnormalOrderInfo extends LorvitroAbnormalOrderInfo {

	private static final long serialVersionUID = 1L;
}
