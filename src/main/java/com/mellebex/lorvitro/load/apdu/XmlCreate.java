/*
 * Builds the XML request string for each server business type by concatenating into one static
 * StringBuilder. Every public builder follows the same sequence. beginXml replaces the builder and
 * writes the header, client version, business type, and the carrier and device blocks from
 * LorvitroBaseConfig; the method then appends its own fields. endXml closes the business and tsm
 * elements, and the finished string is logged and returned. Because the builder is a single static
 * field, one call's steps must finish before another call starts.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

import java.util.List;

public class XmlCreate {
    /**
     * Replaced by every beginXml call; it holds only the request currently being built.
     */
    private static StringBuilder builder;

    private static String tag = "XmlCreateUtil";

    /**
     * Closes business before tsm, the reverse of the order beginXml opened them. The carrier and
     * te blocks are already closed, so fields appended in between land directly inside business.
     */
    private static void endXml() {
        builder.append("</business>");
        builder.append("</tsm>");
    }

    /**
     * When the list is null or empty, nothing is written, not even Result and TaskIndex. Otherwise
     * each Rapdu becomes a GAPDUInfomation entry with its index, data and status word. The entries
     * are followed by the result code and the task index, formatted to length 4 by
     * buildSpecifyDataLen.
     */
    private static void appendRapduList(int resultCode, int taskIndex, List mRapduList) {
        if (null == mRapduList || mRapduList.isEmpty()) {
            return;
        }
        builder.append("<RAPDUList>");
        for (int i = 0; i < mRapduList.size(); i++) {
            builder.append("<GAPDUInfomation>");
            builder.append("<index>" + ((Rapdu) mRapduList.get(i)).getIndex() + "</index>");
            builder.append("<APDU>" + ((Rapdu) mRapduList.get(i)).getRapdu() + "</APDU>");
            builder.append("<SW>" + ((Rapdu) mRapduList.get(i)).getSw() + "</SW>");
            builder.append("</GAPDUInfomation>");
        }
        builder.append("</RAPDUList>");
        builder.append("<Result>" + resultCode + "</Result>");
        builder.append("<TaskIndex>" + DataConvertUtil.buildSpecifyDataLen(taskIndex + "", 4) + "</TaskIndex>");
    }

    private static void beginXml(String business) {
        builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='UTF-8' standalone='yes'?>");
        builder.append("<tsm version=\"01\">");
        builder.append("<clientVersion>" + LorvitroBaseConfig.appVersion + "</clientVersion>");
        builder.append("<business type=\"" + business + "\">");
        // LorvitroBaseConfig.seType must already be set, as initParams does, or getValue throws
        // NullPointerException.
        builder.append("<setype>" + LorvitroBaseConfig.seType.getValue() + "</setype>");
        builder.append("<traceNo>00000000000000000000</traceNo>");

        // carrier
        builder.append("<carrier>");
        builder.append("<imsi>" + LorvitroBaseConfig.imsi + "</imsi>");
        builder.append("<seid>" + LorvitroBaseConfig.seId + "</seid>");
        // The same seId fills both seid and pamid.
        builder.append("<pamid>" + LorvitroBaseConfig.seId + "</pamid>");
        builder.append("</carrier>");

        // 设备信息
        builder.append("<te>");
        builder.append("<imei>" + LorvitroBaseConfig.imei + "</imei>");
        builder.append("<mdn>" + LorvitroBaseConfig.msisdn + "</mdn>");
        builder.append("<phone>" + LorvitroBaseConfig.phoneModel + "</phone>");
        builder.append("</te>");
    }

    /**
     * Business type 72 carries the order parameters; unlike the card-related builders it sends no
     * osType or TaskIndex.
     */
    public static String applyPayOrder(String clientId, String appSid, String paychannelId, int payType, int amountType) {
        beginXml("72");
        builder.append("<clientId>" + clientId + "</clientId>");
        builder.append("<appSid>" + appSid + "</appSid>");
        builder.append("<paychannelId>" + paychannelId + "</paychannelId>");
        builder.append("<payType>" + payType + "</payType>");
        builder.append("<amountType>" + amountType + "</amountType>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【申请支付订单-72-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成补登的xml文件
     *
     * @param appSid 应用标识
     * @param orderId 订单号
     * @return 请求xml
     */
    public static String fillUpXml(String appSid, String orderId) {
        // The card-related requests 70, 76 and 77 all send osType 01 and a fixed TaskIndex of 0001
        // for their first step.
        beginXml("77");
        builder.append("<osType>01</osType>");
        builder.append("<isFirst>0</isFirst>");
        builder.append("<appSid>" + appSid + "</appSid>");
        builder.append("<orderId>" + orderId + "</orderId>");
        builder.append("<TaskIndex>0001</TaskIndex>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【补登-77-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 获取卡信息xml
     *
     * @param appSid 应用标识
     * @param appAid 应用AID
     * @return 请求xml
     */
    public static String getCardInfoXml(String appSid, String appAid) {
        beginXml("70");
        builder.append("<osType>01</osType>");
        builder.append("<appSid>" + appSid + "</appSid>");
        builder.append("<appAID>" + appAid + "</appAID>");
        builder.append("<TaskIndex>0001</TaskIndex>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【获取卡信息-70-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 生成圈存charge的xml文件
     *
     * @param cardType 卡类型
     * @param appSid 应用标识
     * @param orderId 订单号
     * @param amountType 金额类型
     * @return 请求xml
     */
    public static String loadXml(int cardType, String appSid, String orderId, int amountType) {
        beginXml("76");
        builder.append("<osType>01</osType>");
        builder.append("<cardType>" + cardType + "</cardType>");
        builder.append("<appSid>" + appSid + "</appSid>");
        builder.append("<orderId>" + orderId + "</orderId>");
        builder.append("<amountType>" + amountType + "</amountType>");
        builder.append("<TaskIndex>0001</TaskIndex>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【圈存-76-】" + builder.toString());
        return builder.toString();
    }

    /**
     * Builds a follow-up message for any business type, carrying the previous step's responses
     * with a result and task index from the caller. Only types 70, 76 and 77 are logged.
     */
    public static String operApduListNextXml(String business, String appSid, int result, int index, List list) {
        beginXml(business);
        builder.append("<appSid>" + appSid + "</appSid>");
        appendRapduList(result, index, list);
        endXml();
        if ("70".equals(business)) {
            LogUtilLoad.i(tag, "【MO】--【获取卡信息-70-】" + builder.toString());
        } else if ("76".equals(business)) {
            LogUtilLoad.i(tag, "【MO】--【圈存-76-】" + builder.toString());
        } else if ("77".equals(business)) {
            LogUtilLoad.i(tag, "【MO】--【补登-77-】" + builder.toString());
        }
        return builder.toString();
    }

    /**
     * 生成查询异常订单 xml
     */
    public static String queryAbnormalOrder(String appSid, int payType) {
        // Business type 78 sends appSid and payType with no TaskIndex.
        beginXml("78");
        builder.append("<appSid>" + appSid + "</appSid>");
        builder.append("<payType>" + payType + "</payType>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【查询开卡支付异常订单-78-】:" + builder.toString());
        return builder.toString();
    }

    public static String queryPayResult(String orderId, String appSid) {
        // Business type 75 writes orderId before appSid.
        beginXml("75");
        builder.append("<orderId>" + orderId + "</orderId>");
        builder.append("<appSid>" + appSid + "</appSid>");
        endXml();

        LogUtilLoad.i(tag, "【MO】--【支付订单查询-75-】:" + builder.toString());
        return builder.toString();
    }


    public static String refund(String orderNo) {
        // Business type 42 carries only the order number, under orderNo rather than orderId.
        beginXml("42");
        builder.append("<orderNo>" + orderNo + "</orderNo>");
        endXml();
        LogUtilLoad.i(tag, "【MO】--【退款-42-】:" + builder.toString());
        return builder.toString();
    }
}
