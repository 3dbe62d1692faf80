/*
 * Defines the Bundle keys and entry values passed between launchers and the NFC read service.
 * KEY_MICRO_ENTRY names which screen to open and takes one of the ENTRY_ values; the other keys
 * carry card, device, city and state data alongside it. Senders and receivers must use the same
 * constant, since a mismatched string silently yields a missing extra.
 */
package com.mellebex.nfcreadservice.constant;

public class NfcReadServiceConstant {

    /**
     * CardInfoLauncher writes this key, and MicroAppEntry reads it from the launch bundle.
     */
    public static final String KEY_MICRO_ENTRY = "key_micro_entry";
    public static final String KEY_SEID = "key_seid";

    public static final String KEY_CARD_ADCODE = "key_card_adcode";
    public static final String KEY_CARD_CITYCODE = "key_card_citycode";

    /*进入申请SE卡页面*/
    public static final String ENTRY_APPLY_SE_CARD = "apply_se_card";
    public static final String ENTRY_MY_APPLETS = "my_applets";
    /**
     * CardInfoLauncher stores this value under KEY_MICRO_ENTRY when opening the card-info screen.
     */
    public static final String ENTRY_SHOW_CHAR_INFO = "show_card_info";

    public static final String KEY_SE_TYPE = "se_type_key";
    public static final String KEY_HEBAO_TYPE = "key_hebao_type";
    /**
     * CardInfoLauncher stores a serializable CardInfoGather under this key.
     */
    public static final String KEY_CARD_INFO = "key_card_info";
    public static final String HUAWEI_KEY_CARD_INFO = "huawei_key_card_info";
    public static final String IS_HUAWEI_RETRY = "is_huawei_retry";
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    public static final String HUAWEI_CARD_LIST = "huawei_card_list";
    public static final String HUAWEI_DELETE_PAGE = "huawei_delete_page";
    public static final String HUAWEI_READ_FAIL = "huawei_read_fail";
    public static final String HUAWEI_DELETE_SUCCESS = "huawei_delete_success";
    public static final String HUAWEI_DELETE_FAIL = "huawei_delete_fail";
    public static final String INCOMPLETE_TRANSACTION = "Incomplete_transaction";

    public final static String TRANSPORTATION_INSURANCE = "transportation_insurance";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_AD_CODE = "city_ad_code";
    public static final String CITY_CODE = "city_code";
}
