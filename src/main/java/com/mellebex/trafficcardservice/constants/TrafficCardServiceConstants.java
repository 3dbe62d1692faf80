/*
 * Holds string constants shared across the traffic card service, mostly keys and entry names used
 * to store or look up card, city, device and SE values. The class has no behavior, so changing a
 * value changes every place that compares against it.
 */
package com.mellebex.trafficcardservice.constants;

public final class TrafficCardServiceConstants {

    public static final String KEY_MICRO_ENTRY = "key_micro_entry";

    /**
     * 一卡通详细信息的Key
     */
    public static final String KEY_CARD_INFO = "key_card_info";
    public static final String KEY_CARD_ADCODE = "key_card_adcode";
    public static final String KEY_CARD_CITYCODE = "key_card_citycode";
    public static final String KEY_HEBAO_TYPE = "key_hebao_type";

    /**
     * The value reads se_type_key rather than following the key_ prefix of its neighbours, so any
     * code matching on the literal must use this exact spelling.
     */
    public static final String KEY_SE_TYPE = "se_type_key";
    /**
     * seId
     */
    public static final String KEY_SEID = "key_seid";

    /**
     * 设备类型
     */
    public static final String KEY_DEVICE_TYPE = "key_device_type";

    public static final String CITY_AD_CODE = "city_ad_code";
    public static final String CITY_CODE = "city_code";
    public static final String CITY_NAME = "city_name";

    /**
     * 我的applet入口
     */
    public static final String ENTRY_MY_APPLETS = "my_applets";

    /**
     * 交通保险
     */
    public static final String TRANSPORTATION_INSURANCE = "transportation_insurance";

    /**
     * 卡详情入口
     */
    public static final String ENTRY_SHOW_CHAR_INFO = "show_card_info";

    /**
     * 申领SE卡入口
     */
    public static final String ENTRY_APPLY_SE_CARD = "apply_se_card";

    /**
     * 保存卡信息到华为的key
     */
    public static final String HUAWEI_KEY_CARD_INFO = "huawei_key_card_info";

    public static final String IS_HUAWEI_RETRY = "is_huawei_retry";
    public static final String HUAWEI_DELETE_PAGE = "huawei_delete_page";
    public static final String HUAWEI_READ_FAIL = "huawei_read_fail";
    public static final String HUAWEI_DELETE_FAIL = "huawei_delete_fail";
    public static final String HUAWEI_DELETE_SUCCESS = "huawei_delete_success";

    public static final String HUAWEI_CARD_LIST = "huawei_card_list";

    /**
     * The value starts with a capital I, and string keys compare case-sensitively, so a lowercase
     * incomplete_transaction would not match.
     */
    public static final String INCOMPLETE_TRANSACTION = "Incomplete_transaction";

}
