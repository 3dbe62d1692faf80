/*
 * Builds H5 page addresses by adding hash routes under "dist/#/" to RUL_HOST, so changing the host
 * moves every page except the bus-ticket and customer-service addresses, which are written out in
 * full. Each field is a compile-time constant built from constants, so Java inlines it into
 * callers, and a change here takes effect only after callers are recompiled.
 */
package com.mellebex.tsmservice.h5;

/**
 * Any query string added by a caller lands after the '#'. For example, TRANSACTION_DETAILS plus
 * "?onLineTN=1" becomes part of the fragment, which the page's own router reads; the server never
 * sees it. USER_AGREEMENT and BUSINESS_COOPERATION already end in "?goIndex=1", so any extra
 * parameters must start with '&'.
 */
public class URL {

  //host
  public static final String RUL_HOST = "https://pay.tsm-host.example:16040/";

  //充值提现充值记录
  public static final String LORVITRO_QR_AGREEMENT = RUL_HOST + "dist/#/qrcodeagreement"; //协议和收费说明页面

  /**
   * Page listing the lines already opened.
   */
  public static final String LORVITRO_QR_OPEN_BUS = RUL_HOST + "dist/#/qrcodeline"; //已开通线路

  /**
   * Record page; like the other routes it resolves through RUL_HOST.
   */
  public static final String LORVITRO_QR_RECORD = RUL_HOST + "dist/#/record";
  //充值提现流水
  public static final String TRANSACTION_DETAILS = RUL_HOST + "dist/#/tradingdetails";

  //提现明细
  public static final String WITHDRAWAL_DETAILS = RUL_HOST + "dist/#/withdrawal";

  //退款明细
  public static final String REFUND_DETAILS = RUL_HOST + "dist/#/refund";

  //我的消息和运营消息
  public static final String MY_MESSAGE = RUL_HOST + "dist/#/message";

  //帮助中心
  public static final String MYHELP = RUL_HOST + "dist/#/myhelp";

  //意见反馈
  public static final String FEEDBACK = RUL_HOST + "dist/#/feedback";

  //免责声明
  public static final String STATEMENT = RUL_HOST + "dist/#/statement";

  //账户明细
  public static final String TRADING = RUL_HOST + "dist/#/trading";

  //用户协议
  public static final String USER_AGREEMENT = RUL_HOST + "dist/#/agreement?goIndex=1";

  //关于我们-企业介绍
  public static final String ABOUT_BUSINESS_COOPERATION = RUL_HOST + "dist/#/business";

  //关于我们-关于集团联合二维码
  public static final String ABOUT_JTLH_QR_CODE = RUL_HOST + "dist/#/code";

  //关于我们-联系我们
  public static final String CONTACT_US = RUL_HOST + "dist/#/contact";

  //企业介绍
  public static final String BUSINESS_COOPERATION = RUL_HOST + "dist/#/business?goIndex=1";

  //查询
  public static final String BUSQUERY = RUL_HOST + "dist/#/busquery";

  //开通线路
  public static final String CITYLIST = RUL_HOST + "dist/#/citylist";

  //办卡网点
  public static final String BRANCHES = RUL_HOST + "dist/#/branches";

  //办卡说明
  public static final String OPEN_CARD_MESSAGE = RUL_HOST + "dist/#/opencard";

  //设备购买
  public static final String DEVICE_BUY = RUL_HOST + "dist/#/equipment";

  //帮助-使用联通交通NFC
  public static final String HELP_NFC = RUL_HOST + "dist/#/nfchelp";

  //帮助-使用联通交通二维码
  public static final String HELP_QR_CODE = RUL_HOST + "dist/#/codehelp";

  //帮助-如何使用联通交通服务
  public static final String HELP_SWP = RUL_HOST + "dist/#/mobile";

  //帮助-华为外置SE
  public static final String HELP_HUAWEI = RUL_HOST + "dist/#/huawei";

  //帮助-购买卡片
  public static final String TO_BUY_NFC_EXT = RUL_HOST + "dist/#/card";

  //汽车票务-查询
  public static final String CAR_E_TICKET = "http://m.1bus.net";

  //汽车票务-订单
  public static final String CAR_E_TICKET_ORDER = "http://m.1bus.net/#/order";

  //已开通城市
  public static final String CAR_BUSINESS_COVERAGE = RUL_HOST + "dist/#/covercity";

  //忘记登录密码
  public static final String FORGET_LOGIN_PWD = RUL_HOST + "dist/#/forgot";

  //修改登录密码
  public static final String UPDATE_LOGIN_PWD = RUL_HOST + "dist/#/change";

  //注册记录页面
  public static final String REGISTRATION_RECORD_URL =
    RUL_HOST + "dist/#/outbreakrecord";

  //扫码二维码入参userID
  public static final String SCAN_QR_CODE_URL =
    RUL_HOST + "dist/#/outbreak";

  //智能客服
  public static final String INTELLIGENT_CUSTOMER_SERVICE_URL ="http://203.0.113.10:18763/aichat/web/h5?groupNo=jssd&tenantId=bnt&callee=app";
}
