/*
 * Builds the XML request strings for the client's numbered business operations, and each public
 * method returns one complete message. Every public method follows the same steps on the shared
 * static builder. openEnvelope replaces the builder and writes the common header, the method
 * appends its own elements inside business, closeEnvelope closes business and tsm, and the text is
 * returned, in most cases after a log line. Every String parameter passes through escape before it
 * reaches the XML, while int and boolean parameters are written as digits or fixed codes. All
 * methods share one builder, so each call must finish before the next one starts.
 */
package com.mellebex.lorvitro.util;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;

public class XmlCreateUtil {
    /**
     * Holds the message being built. It is null until the first openEnvelope and is replaced by a
     * new instance on each openEnvelope, so a string returned earlier is not affected by later
     * calls.
     */
    private static StringBuilder builder;
    private static String logTag = "XmlCreateUtil";

    /**
     * 结束信封标签
     */
    private static void closeEnvelope() {
        // Closes business before tsm, the reverse of the order openEnvelope opened them. It writes
        // no header of its own, so openEnvelope must already have run for this message; while
        // builder is still null, this append throws NullPointerException.
        builder.append("</business>");
        builder.append("</tsm>");
    }

    /**
     * Replaces the five XML special characters so a value cannot break the element or the
     * double-quoted attribute it lands in. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     * Because of String.valueOf, a null value comes out as the text "null", not an exception.
     */
    private static String escape(Object value) {
        String text = String.valueOf(value);
        // The input length is only the starting capacity. Each replaced character adds 3 to 5 more
        // chars (for example & grows to 5 chars and " grows to 6), and StringBuilder grows to hold
        // them.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every other character, non-ASCII text included, is copied unchanged, because
                // only these five can end an element or a quoted attribute early.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 开启信封标签
     *
     * @param businessType 交易类型
     */
    private static void openEnvelope(String businessType) {
        // This is the only place builder is assigned, so each message starts empty and nothing
        // from the previous request carries over.
        builder = new StringBuilder();
        // The XML declaration must be the very first text of the document, which is why it is
        // appended right after the builder is created.
        builder.append("<?xml version='1.0' encoding='UTF-8' standalone='yes'?>");
        builder.append("<tsm version=\"01\">");
        builder.append("<clientVersion>" + AppConfig.clientVersion + "</clientVersion>");
        // businessType is escaped because it lands inside a double-quoted attribute.
        // createOprAppletXmlNext passes its caller's type straight through to here.
        builder.append("<business type=\"" + escape(businessType) + "\">");
        builder.append("<setype>" + AppConfig.seType + "</setype>");
        // traceNo is the same run of twenty zeros in every message, and nothing in this class
        // changes it.
        builder.append("<traceNo>00000000000000000000</traceNo>");
        builder.append("<carrier>");
        builder.append("<imsi>" + AppConfig.imsi + "</imsi>");
        builder.append("<seid>" + AppConfig.seid + "</seid>");
        builder.append("<pamid>" + AppConfig.seid + "</pamid>");
        builder.append("</carrier>");
        builder.append("<te>");
        builder.append("<imei>" + AppConfig.imei + "</imei>");
        builder.append("<phone>" + AppConfig.phone + "</phone>");
        // The header mdn comes from the application's current user name and is independent of any
        // mdn argument that a request method appends later inside business.
        builder.append("<mdn>" + escape(BaseApplication.getInstance().getUserName()) + "</mdn>");
        // business and tsm are left open after te so each request method can add its own fields
        // inside business before closeEnvelope closes them.
        builder.append("</te>");
    }

    /**
     * Appends the result of one APDU command inside business: a RAPDUList holding a single
     * GAPDUInfomation with the index, the APDU and its SW, followed by Result and TaskIndex. index
     * is written as decimal text, so 3 gives <index>3</index>. It needs openEnvelope to have run
     * before it and closeEnvelope to run after it.
     */
    private static void appendApduResult(String result, int taskIndex, int index,
                                         String apdu, String SW) {
        builder.append("<RAPDUList>");
        builder.append("<GAPDUInfomation>");
        builder.append("<index>" + index + "</index>");
        builder.append("<APDU>" + escape(apdu) + "</APDU>");
        builder.append("<SW>" + escape(SW) + "</SW>");
        builder.append("</GAPDUInfomation>");
        builder.append("</RAPDUList>");
        builder.append("<Result>" + escape(result) + "</Result>");
        // DataConvertUtil formats taskIndex with a target length of 4, the same width as the literal
        // 0001 sent by the first 24 and 60 requests.
        builder.append("<TaskIndex>" + DataConvertUtil.buildSpecifyDataLen(taskIndex + "", 4) + "</TaskIndex>");
    }

    /**
     * 申请支付订单-72
     */
    public static String applyPayOrder(String clientId, String appSid, String paychannelId
            , String payType, String amountType) {
        // Type 72. The five arguments go into business in a fixed order: clientId, appSid,
        // paychannelId, payType, amountType.
        openEnvelope("72");
        builder.append("<clientId>" + escape(clientId) + "</clientId>");
        builder.append("<appSid>" + escape(appSid) + "</appSid>");
        builder.append("<paychannelId>" + escape(paychannelId) + "</paychannelId>");
        builder.append("<payType>" + escape(payType) + "</payType>");
        builder.append("<amountType>" + escape(amountType) + "</amountType>");
        closeEnvelope();
        // The log line carries the whole message, so every argument above appears in it as escaped
        // text.
        LorvitroLogUtil.i(logTag, "【MO】--【申请支付订单-72-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 查询开卡支付异常订单
     *
     * @param appSid appSid
     * @param payType payType
     */
    public static String createAbnormalOrderXml(String appSid,int payType) {
        // Type 78, with the order's appSid and the pay type.
        openEnvelope("78");
        builder.append("<appSid>" + escape(appSid) + "</appSid>");
        // payType is an int, so it is written as plain digits without escaping; for example, 2
        // gives <payType>2</payType>.
        builder.append("<payType>" + payType + "</payType>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【查询开卡支付异常订单-78-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 应用详情
     *
     * @param provinceId 省份id
     * @param regionId   地区id
     */
    public static String createAppInfoXml(String provinceId, String regionId) {
        // Type 11, with the escaped province and region ids.
        openEnvelope("11");
        builder.append("<provinceId>" + escape(provinceId) + "</provinceId>");
        builder.append("<regionId>" + escape(regionId) + "</regionId>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【应用详情-11-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 应用列表
     *
     * @param pageNumber 页码
     * @param pageSize   页面条数
     * @param appType    应用类型
     */
    public static String createAppListXml(int pageNumber, int pageSize, int appType) {
        openEnvelope("20");
        // sessionID is read from BaseApplication at call time rather than passed in as an
        // argument.
        builder.append("<sessionID>" + BaseApplication.getInstance().getSessionID() + "</sessionID>");
        builder.append("<appType>" + appType + "</appType>");
        // listOrder and osType are fixed at 1, so only appType and the two paging values change
        // from call to call.
        builder.append("<listOrder>1</listOrder>");
        builder.append("<osType>1</osType>");
        builder.append("<pageSize>" + pageSize + "</pageSize>");
        builder.append("<pageNumber>" + pageNumber + "</pageNumber>");
        // appVersion repeats the same AppConfig.clientVersion that the header already wrote as
        // clientVersion.
        builder.append("<appVersion>" + AppConfig.clientVersion + "</appVersion>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【应用列表-20-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 应用申请
     *
     * @param appAid         appAID
     * @param appletVersion  版本号
     * @param operType       操作类型
     * @param bussinessState 业务状态
     */
    public static String createAppletAuthXml(String appAid, String appletVersion, String operType, String bussinessState) {
        // Type 23. The bussinessState argument is sent under the element name applyData.
        openEnvelope("23");
        builder.append("<appAID>" + escape(appAid) + "</appAID>");
        builder.append("<appletVersion>" + escape(appletVersion) + "</appletVersion>");
        builder.append("<operType>" + escape(operType) + "</operType>");
        builder.append("<applyData>" + escape(bussinessState) + "</applyData>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【应用申请-23-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 操作认证码获取
     */
    public static String createAuthCodeXml() {
        // Type 35 with an empty business body, so the type attribute alone identifies the request.
        openEnvelope("35");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【操作认证码-35-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 广告信息
     */
    public static String createBannerXml() {
        // Same empty body as createAuthCodeXml; only the type value 38 differs.
        openEnvelope("38");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【banner-38-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 绑定设备
     *
     * @param deviceMac 设备mac
     * @param mdn       用户mdn
     */
    public static String createBindDeviceXml(String deviceMac, String mdn) {
        // Type 01. The mdn argument goes inside business, in addition to the header mdn taken from
        // the user name.
        openEnvelope("01");
        builder.append("<deviceMac>" + escape(deviceMac) + "</deviceMac>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【绑定设备-01-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 友情链接
     */
    public static String createBlogrollXml(int pageSize, int pageNumber) {
        // Business type 35, the same value createAuthCodeXml sends, followed by pageSize and
        // pageNumber.
        openEnvelope("35");
        builder.append("<pageSize>" + pageSize + "</pageSize>");
        builder.append("<pageNumber>" + pageNumber + "</pageNumber>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【友情链接-35-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 计费申请
     *
     * @param appAid        appAID
     * @param appletVersion 版本号
     */
    public static String createChargeApplyXml(String appAid, String appletVersion) {
        // Type 43, with the applet AID and version.
        openEnvelope("43");
        builder.append("<appAID>" + escape(appAid) + "</appAID>");
        builder.append("<appletVersion>" + escape(appletVersion) + "</appletVersion>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【计费申请-43-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 验证PanmID
     *
     * @param mdn  mdn
     * @param pmID panmID
     * @param cin  cin
     * @param iin  iin
     */
    public static String createCheckPAMID(String mdn, String pmID, String cin, String iin) {
        // Type 31. pmID is written as pamid, and iin is placed before cin, the reverse of the
        // parameter order.
        openEnvelope("31");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<pamid>" + escape(pmID) + "</pamid>");
        builder.append("<iin>" + escape(iin) + "</iin>");
        builder.append("<cin>" + escape(cin) + "</cin>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【验证PanmID-31-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 意见反馈
     *
     * @param feedbackContent FeedbackContent
     * @param mdn             MDN
     */
    public static String createFeedbackXml(String feedbackContent, String mdn) {
        // Type 49. The feedback is free text, so escape keeps characters such as < or & in it from
        // ending the element early.
        openEnvelope("49");
        builder.append("<FeedbackContent>" + escape(feedbackContent) + "</FeedbackContent>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【意见反馈-49-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 密码找回时获取验证码
     *
     * @param mdn      mdn
     * @param smsCode  smsCode
     */
    public static String createForgetPwdXml(String mdn, String smsCode) {
        // Type 32. smsCode is sent under the element name password.
        openEnvelope("32");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<password>" + escape(smsCode) + "</password>");
        closeEnvelope();
        // Only the label is logged, not the builder, so the mdn and code stay out of the log. The
        // login, register, reset, revise, SMS and verification-code methods do the same.
        LorvitroLogUtil.i(logTag, "【MO】--【密码找回时获取验证码-32-】");
        return builder.toString();
    }

    /**
     * 已下载应用
     *
     * @param pageNumber 页码
     * @param pageSize   页大小
     */
    public static String createHaveDownloadXml(int pageNumber, int pageSize) {
        // Type 22. Only the current sessionID from BaseApplication is written inside business.
        openEnvelope("22");
        builder.append("<sessionID>" + BaseApplication.getInstance().getSessionID() + "</sessionID>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【已下载应用-22-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 热门活动详情
     *
     * @param hotEventsId hotEventsID
     */
    public static String createHotDetailXml(String hotEventsId) {
        // Type 51, with the single escaped event id.
        openEnvelope("51");
        builder.append("<hotEventsID>" + escape(hotEventsId) + "</hotEventsID>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【热门活动详情-51-】:" + builder.toString());
        return builder.toString();
    }


    /**
     * 热门活动
     *
     * @param pageSize   页大小
     * @param pageNumber 页码
     */
    public static String createHotXml(int pageSize, int pageNumber) {
        // Type 50. pageSize is written before pageNumber, the same order the arguments arrive in.
        openEnvelope("50");
        builder.append("<pageSize>" + pageSize + "</pageSize>");
        builder.append("<pageNumber>" + pageNumber + "</pageNumber>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【热门活动-50-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 查询本地应用的省市
     */
    public static String createLocalProvincesXml() {
        // Type 46 with an empty body, like createProvincesXml, which uses 10.
        openEnvelope("46");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【本地应用的省市-46-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 登录
     *
     * @param mdn      mdn
     * @param password 密码
     */
    public static String createLoginXml(String mdn, String password) {
        // Type 27. The password is escaped like any other text, so a&b is sent as a&amp;b.
        openEnvelope("27");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<password>" + escape(password) + "</password>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【登录-27-】");
        return builder.toString();
    }

    /**
     * 消息已读
     *
     * @param messageId MessageID
     * @param mdn       MDN
     */
    public static String createMessageReadXml(String messageId, String mdn) {
        // Type 48, with the message id followed by the mdn.
        openEnvelope("48");
        builder.append("<messageID>" + escape(messageId) + "</messageID>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【消息已读-48-】:" + builder.toString());
        return builder.toString();
    }


    /**
     * 消息列表
     *
     * @param pageSize   页大小
     * @param pageNumber 页码
     * @param mdn        MDN
     */
    public static String createMessageXml(int pageSize, int pageNumber, String mdn) {
        // Type 47. Paging comes first, then the mdn.
        openEnvelope("47");
        builder.append("<pageSize>" + pageSize + "</pageSize>");
        builder.append("<pageNumber>" + pageNumber + "</pageNumber>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【消息列表-47-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 新闻资讯详情
     *
     * @param newsID newsID
     */
    public static String createNewsDetailXml(String newsID) {
        // Type 37, with the escaped news id.
        openEnvelope("37");
        builder.append("<newsID>" + escape(newsID) + "</newsID>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【新闻资讯详情-37-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 新闻资讯
     */
    public static String createNewsXml(int pageNumber, int pageSize) {
        // Type 36. pageNumber comes before pageSize here, the opposite order from createHotXml.
        openEnvelope("36");
        builder.append("<pageNumber>" + pageNumber + "</pageNumber>");
        builder.append("<pageSize>" + pageSize + "</pageSize>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【新闻资讯-36-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 应用下载/删除
     *
     * @param appBalance    余额
     * @param appAid        appAID
     * @param appletVersion 版本号
     * @param operType      操作类型
     * @param regionId      地区Id
     */
    public static String createOprAppletXmlFirst(String appBalance, String appAid, String appletVersion, String operType, String regionId) {
        // First request of type 24. osType is fixed at 01 and TaskIndex is the literal 0001.
        // createOprAppletXmlNext has a log branch for the same type 24.
        openEnvelope("24");
        builder.append("<osType>01</osType>");
        builder.append("<appAID>" + escape(appAid) + "</appAID>");
        builder.append("<appletVersion>" + escape(appletVersion) + "</appletVersion>");
        // appBalance is the first parameter but is written after appletVersion.
        builder.append("<appBalance>" + escape(appBalance) + "</appBalance>");
        builder.append("<operType>" + escape(operType) + "</operType>");
        // RegionId is written with a capital R here, while createAppInfoXml and
        // createQueryBelongXml use regionId.
        builder.append("<RegionId>" + escape(regionId) + "</RegionId>");
        builder.append("<TaskIndex>" + "0001" + "</TaskIndex>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【应用下载/删除-24-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 指令执行结果上传
     *
     * @param type        交易类型
     * @param result      执行结果
     * @param taskIndex   TaskIndex
     * @param index       Index
     * @param apdu        APDU
     * @param SW          SW
     */
    public static String createOprAppletXmlNext(String type, String result, int taskIndex,
                                                int index, String apdu, String SW) {
        // The type is whatever the caller passes rather than a fixed value, and it lands escaped
        // in the business attribute.
        openEnvelope(type);
        // The sessionID from BaseApplication comes before the APDU result fields.
        builder.append("<sessionID>" + BaseApplication.getInstance().getSessionID() + "</sessionID>");
        appendApduResult(result, taskIndex, index, apdu, SW);
        closeEnvelope();
        // Only types 24 and 60 are logged. Any other type still builds and returns the message but
        // writes no log line.
        if ("24".equals(type)) {
            LorvitroLogUtil.i(logTag, "【MO】--【应用下载/删除-24-】" + builder.toString());
        } else if ("60".equals(type)) {
            LorvitroLogUtil.i(logTag, "【MO】--【同步-60-】" + builder.toString());
        }
        return builder.toString();
    }


    /**
     * 查询可下载应用的省市
     */
    public static String createProvincesXml() {
        // Type 10 with an empty body.
        openEnvelope("10");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【可下载应用的省市-10-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 归属地查询
     *
     * @param pan      PAN
     * @param regionId RegionId
     */
    public static String createQueryBelongXml(String pan, String regionId) {
        // Type 45, with PAN followed by regionId.
        openEnvelope("45");
        builder.append("<PAN>" + escape(pan) + "</PAN>");
        builder.append("<regionId>" + escape(regionId) + "</regionId>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【归属地查询-45-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 支付订单查询
     *
     * @param orderNo    orderNo
     * @param retryTime  retryTime
     */
    public static String createQueryPayResultXml(String orderNo, String retryTime) {
        // Type 44. retryTime arrives as a String and is written escaped, exactly as given.
        openEnvelope("44");
        builder.append("<orderNo>" + escape(orderNo) + "</orderNo>");
        builder.append("<retryTime>" + escape(retryTime) + "</retryTime>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【支付订单查询-44-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 注册
     *
     * @param mdn      mdn
     * @param password 密码
     */
    public static String createRegisterXml(String mdn, String password) {
        // Type 26, with the mdn and password inside business; only the label is logged.
        openEnvelope("26");
        builder.append("<osType>1</osType>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<password>" + escape(password) + "</password>");
        builder.append("<osType>1</osType>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【注册-26-】");
        return builder.toString();
    }


    /**
     * 密码找回时验证码校验
     *
     * @param mdn     mdn
     * @param smsCode smsCode
     */
    public static String createResetPwdVerifyCodeXml(String mdn, String smsCode) {
        // Type 33. smsCode goes under smscode here, while createForgetPwdXml puts it under
        // password.
        openEnvelope("33");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<smscode>" + escape(smsCode) + "</smscode>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【密码找回时验证码校验-33-】");
        return builder.toString();
    }


    /**
     * 密码修改
     *
     * @param mdn         mdn
     * @param password    密码
     * @param oldPassword oldPassword
     */
    public static String createRevisePWDXml(String mdn, String password, String oldPassword) {
        // Type 34. The new password goes under password and the previous one under oldpassword.
        openEnvelope("34");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<password>" + escape(password) + "</password>");
        builder.append("<oldpassword>" + escape(oldPassword) + "</oldpassword>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【密码修改-34-】");
        return builder.toString();
    }


    /**
     * 短信验证
     *
     * @param sessionID sessionID
     * @param smsCode   smsCode
     */
    public static String createSmsCodeXml(String sessionID, String smsCode) {
        // Type 30. Here sessionID is passed in by the caller instead of being read from
        // BaseApplication.
        openEnvelope("30");
        builder.append("<sessionID>" + escape(sessionID) + "</sessionID>");
        builder.append("<smscode>" + escape(smsCode) + "</smscode>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【短信验证-30-】");
        return builder.toString();
    }

    /**
     * 信息同步
     *
     * @param operType operType
     */
    public static String createSyncXml(String operType) {
        // Type 60, with the literal TaskIndex 0001 like createOprAppletXmlFirst.
        // createOprAppletXmlNext logs type 60 under the sync label.
        openEnvelope("60");
        builder.append("<operType>" + escape(operType) + "</operType>");
        builder.append("<TaskIndex>" + "0001" + "</TaskIndex>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【信息同步-60-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 获取联通操作认证码
     *
     * @param spId          SPID
     * @param packageName   PackageName
     * @param mdn           MDN
     * @param appAID        appAID
     * @param operType      operType
     */
    public static String createUnicomCodeXml(String spId, String packageName, String mdn,
                                             String appAID, String operType) {
        // Type 02. operType is sent under the element name authCodeoperType.
        openEnvelope("02");
        builder.append("<spId>" + escape(spId) + "</spId>");
        builder.append("<packageName>" + escape(packageName) + "</packageName>");
        builder.append("<mdn>" + escape(mdn) + "</mdn>");
        builder.append("<appAID>" + escape(appAID) + "</appAID>");
        builder.append("<authCodeoperType>" + escape(operType) + "</authCodeoperType>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【获取联通操作认证码-02-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 升级
     *
     * @param currentVersion currentVersion
     */
    public static String createUpdateXml(String currentVersion) {
        // Type 28, with the caller's current version string.
        openEnvelope("28");
        builder.append("<currentVersion>" + escape(currentVersion) + "</currentVersion>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【升级-28-】" + builder.toString());
        return builder.toString();
    }

    /**
     * 验证码校验
     *
     * @param sessionID sessionID
     * @param smsCode   smsCode
     */
    public static String createValCheckNoXml2Reg(String sessionID, String smsCode) {
        // Builds the same type 30 elements, in the same order, as createSmsCodeXml; only the log
        // label differs.
        openEnvelope("30");
        builder.append("<sessionID>" + escape(sessionID) + "</sessionID>");
        builder.append("<smscode>" + escape(smsCode) + "</smscode>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【验证码认证-30-】");
        return builder.toString();
    }

    /**
     * 放弃开卡
     *
     * @param orderNo orderNo
     */
    public static String createWaiveOpenCardXml(String orderNo) {
        // Type 42, with the escaped order number.
        openEnvelope("42");
        builder.append("<orderNo>" + escape(orderNo) + "</orderNo>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【放弃开卡-42-】:" + builder.toString());
        return builder.toString();
    }

    /**
     * 默认卡设置/取消-39
     *
     * @param deviceId  设备ID
     * @param appAid    appAID
     * @param isDefault true为设为默认卡，false为取消
     */
    public static String createDefaultCardXml(String deviceId, String appAid, boolean isDefault) {
        // Type 39, with the device id and applet AID.
        openEnvelope("39");
        builder.append("<deviceId>" + escape(deviceId) + "</deviceId>");
        builder.append("<appAID>" + escape(appAid) + "</appAID>");
        // isDefault becomes a two-digit flag: true gives 01 and false gives 00.
        builder.append("<defaultFlag>" + (isDefault ? "01" : "00") + "</defaultFlag>");
        closeEnvelope();
        LorvitroLogUtil.i(logTag, "【MO】--【默认卡-39-】:" + builder.toString());
        return builder.toString();
    }

}
