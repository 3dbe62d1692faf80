/*
 * Integer tags naming the kind of event-bus message, from device binding and card state changes to
 * payment-way selection and order notices. Each constant has a distinct value: 1 through 42 in
 * declaration order, then 50, 51 and 52. Because EventCode also starts at 1, a tag value means
 * something only together with the set it came from.
 */
package com.mellebex.common.eventbus;

/**
 * Final, so it cannot be subclassed; every member is a static int constant read directly.
 */
public final class EventTag {

    /**
     * 绑定设备
     */
    public static final int BLE_BIND_DEVICE = 1;

    /**
     * 用户登陆信息更新*/
    public static final int USER_INFO_UPDATE = 2;
    /**
     * 实名认证
     */
    public static final int USER_REAL_NAME_AUTHENTICATION = 3;
    /** 卡信息刷新*/
    public static final int CARD_INFO_UPDATE = 4;
    /**deleted*/
    public static final int CARD_STATE_DELETE = 5;
    /**downloading*/
    public static final int CARD_STATE_DOWNLOAD = 6;
    /**synchrony*/
    public static final int CARD_STATE_SYNCHRONY = 7;
    /**NFC开关状体消息通知*/
    public static final int NFC_STATE_NOTICE = 8;
    /**位置状体消息通知*/
    public static final int LOCATION_STATE_NOTICE = 9;
    /**
     * NFC读卡
     *
     */
    public static final int NFC_READ_NOTICE = 10;

    /**
     * 位置状态刷新
     */
    public static final int LOCATION_STATE_REFRESH = 11;
    /**
     * 申请打开中信二维码电子八爪鱼卡
     */
    public static final int APPLY_OPEN_CITIC_QR = 12;

    /**
     * 实名认证刷新
     */
    public static final int REAL_NAME_IDENTIFICATION = 13;
    /**
     * 未读消息状态更新
     */
    public static final int UN_READ_MSG_STATUS = 14;
    /**
     * 余额更新
     * */
    public static final int BALANCE_CHANGE = 15;
    /**
     * 获取版本更新*/
    public static final int REQUEST_CHECK_VERSION = 16;
    /**
     * APP版本版本*/
    public static final int APP_VERSION_NOTICE = 17;
    /**
     * AIDL建连成功
     * */
    public static final int AIDL_CONNECTION_SUCCESSFUL = 18;
    /***
     *
     * 黑名单
     * */
    public static final int BLACKLIST = 19;
    /**
     * 手机定位开关
     * */
    public static final int MOBILE_LOCATION_STATE_NOTICE = 20;
    /**
     * 非默认电子八爪鱼卡
     * */
    public static final int NON_DEFAULT_CARD = 21;

    /**
     * 环线读卡申请aid
     * */
    public static final int CIRCLE_READ_CARD_AID = 22;
    /**
     * 读卡申请aid
     * */
    public static final int READ_CARD = 23;

    /**
     * Tags are plain ints, so two constants sharing a value could not be told apart; a new tag
     * needs a value not yet used here, such as 43.
     */
    public static final int HUAWEI_DELETE_CARD = 24;
    public static final int HUAWEI_OPEN_CARD = 25;
    /**
     * 华为掉用home读卡
     */
    public static final int HOME_READ_CARD = 26;
    /**
     * 27 to 29 continue the numbering after HOME_READ_CARD at 26, keeping each value unique.
     */
    public static final int HUAWEI_READ_CARD = 27;
    public static final int HUAWEI_REFRESH_CARD = 28;
    public static final int HUAWEI_TASKTYPE_CARD = 29;
    /**
     * 下载成功
     */
    public static final int DOWNLOAD_SUCCESSFUL = 30;
    /**
     * 开通市民卡环线
     */
    public static final int OPEN_THE_CARD_CIRCLE = 31;
    /**
     * 查询余额
     */
    public static final int THE_ACCOUNT_BALANCE = 32;
    /**
     * 删除其他应用
     */
    public static final int OTHER_DELETE_APPLICATIONS = 33;
    /**
     * 开通失败跳转阿里钱包应用内开通消息列表
     */
    public static final int FAILURE_OPEN_MESSAGE = 34;
    /**
     * 查询二维码列表
     */
    public static final int QR_CODE_LIST = 35;
    /**
     * 默认支付方式
     */
    public static final int DEFAULT_PAY_WAY = 36;
    /**
     * 阿里扫一扫
     */
    public static final int ALI_PAY_WAY = 37;
    /**
     * 微信扫一扫
     */
    public static final int WEIXIN_PAY_WAY = 38;
    /**
     * 交链数字钱包
     */
    public static final int JIAOLIAN_PAY_WAY = 39;
    /**
     * 支付方式
     */
    public static final int PAY_WAY = 40;
    /**
     * 二维码加载完成
     */
    public static final int QR_FINSH = 41;
    /**
     * 开启微信扫一扫支付
     */
    public static final int START_WEICHAT_PAY = 42;

    /**
     * Declared before 50 and 51 but holds the highest value, 52. At the end of this class,
     * declaration order does not follow numeric order, so check the values rather than the
     * position when adding a tag.
     */
    public static final int HUAWEI_CARD_LIST_FINSH = 52;
    /**
     * 华为异常订单
     */
    public static final int HUAWEI_EXCEPTION_ORDER = 50;
    /**
     * 更多
     */
    public static final int HUAWEI_MORE = 51;

}
