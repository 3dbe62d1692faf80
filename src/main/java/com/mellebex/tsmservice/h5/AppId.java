/*
 * Fixed eight-digit string ids for the BLE, NFC, transit-card, payment, transit launcher, message,
 * feedback and help modules.
 */
package com.mellebex.tsmservice.h5;

public class AppId {
  public static final String APP_ID_BLE_READ_SERVICE = "83424061";//ble设备读取服务(开放模块)

  public static final String APP_ID_NFC_READ_SERVICE = "83424060";//nfc卡读取服务(基础模块)

  public static final String APP_ID_TRAFFIC_CARD_SERVICE = "83424066";//交通一卡通服务(基础模块)

  public static final String APP_ID_PAY_SERVICE = "83424088";//支付服务（基础模块）

  public static final String APP_ID_T_UNICOM_LAUNCHER = "83424090";//联通交通宝

  public static final String APP_ID_MSG = "83424005";//消息列表

  public static final String APP_ID_FEED_BACK = "83424002";//意见反馈

  public static final String APP_ID_HELP = "83424006";//我的帮助跳转H5

  /**
   * Holds a different id from APP_ID_T_UNICOM_LAUNCHER, so the two constants cannot be swapped.
   */
  public static final String APP_ID_T_UNICOM_LAUNCHER_FINAL = "83424036";//最终联通交通的appId
}
