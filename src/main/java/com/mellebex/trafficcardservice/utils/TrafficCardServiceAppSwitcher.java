/*
 * Builds a Bundle of launch arguments for each flow and passes it to the inherited toApp, with
 * entry type ENTRY_FOR_SERVICE and one of the class-name constants. The pay flows share
 * ENTRY_PAY_CLASS_NAME and tell their target apart by the key_micro_entry value. The NFC flows
 * share ENTRY_NFC_CLASS_NAME and use key_task_id, 0 for read and 1 for recharge. The card-data
 * flows use ENTRY_BLE_CLASS_NAME with the ble_read entry value.
 */
package com.mellebex.trafficcardservice.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

public class TrafficCardServiceAppSwitcher extends TsmServiceAppSwitcher {
    private static String keyOrderId = "key_order_id";
    private static String keyTaskID = "key_task_id";
    private static String keyCardNum = "key_card_num";

    private static int TASK_ID_NFC_RECHARGE = 1;// nfc 充值
    private static int TASK_ID_NFC_READ = 0;



    private static final String BLE_KEY_MICRO_ENTRY = "key_micro_entry";
    private static String BLE_READ_ACTIVITY_KEY = "ble_read_data_type";

    private static final String BLE_ENTRY_BLE_READ = "ble_read";
    private static final String BLE_ENTRY_DEVICE_MANAGE = "device_manage";

    private static final String BLE_ENTRY_CONNECT_DEVICE = "connect_device";
    public static final String RETRY = "retry";

    private static final String ENTRY_PAY_CLASS_NAME = "83424088";
    private static final String ENTRY_NFC_CLASS_NAME = "83424060";
    private static final String ENTRY_BLE_CLASS_NAME = "83424061";
    private static final String ENTRY_NO_LOGIN_NAME = "83424036";
    private static final int ENTRY_FOR_SERVICE = 4 ;

    /**
     * Same target and commodity key as toPay, but with the entry value select_amount instead of
     * pay.
     */
    public static void toSelectAmount(Activity activity, ProductModel commodityInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_commodity_info",commodityInfo);
        bundle.putSerializable(BLE_KEY_MICRO_ENTRY,"select_amount");
        toApp(ENTRY_FOR_SERVICE,bundle,ENTRY_PAY_CLASS_NAME);
    }
    /**
     * Carries only the entry value and sends it to the no-login class name.
     */
    public static void toLogin() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BLE_KEY_MICRO_ENTRY,"entry_no_login");
        toApp(ENTRY_FOR_SERVICE,bundle,ENTRY_NO_LOGIN_NAME);
    }

    public static void toPay(Activity activity, ProductModel commodityInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_commodity_info",commodityInfo);
        bundle.putSerializable(BLE_KEY_MICRO_ENTRY,"pay");
        toApp(ENTRY_FOR_SERVICE, bundle, ENTRY_PAY_CLASS_NAME);
    }

    public static void toNfcRead() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyTaskID,TASK_ID_NFC_READ);
        toApp(ENTRY_FOR_SERVICE,bundle,ENTRY_NFC_CLASS_NAME);
    }


    /**
     * The order ID and card number travel under key_order_id and key_card_num, together with task
     * ID 1.
     */
    public static void toNfcRecharge(String orderId,String cardNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt(keyTaskID,TASK_ID_NFC_RECHARGE);
        bundle.putString(keyOrderId,orderId);
        bundle.putString(keyCardNum,cardNumber);


        toApp(ENTRY_FOR_SERVICE,bundle,ENTRY_NFC_CLASS_NAME);
    }

    public static void toBleRecharge(CardManageData cardManageData){
        Bundle bundle = new Bundle();
        bundle.putString(BLE_KEY_MICRO_ENTRY,BLE_ENTRY_BLE_READ);
        // The card data is sent both as a Serializable and, under cardMannage, as its toString
        // text.
        bundle.putSerializable(BLE_READ_ACTIVITY_KEY,cardManageData);
        bundle.putString("cardMannage",cardManageData.toString());
        LogUtils.d("传过去的cardManageData"+cardManageData.toString());
        toApp(ENTRY_FOR_SERVICE, bundle, ENTRY_BLE_CLASS_NAME);
    }

    public static void  toHuaWeiRecharge(CardManageData cardManageData,String retry){
        // A null or empty retry becomes 0 before it is stored under the retry key, next to the
        // same entry value and card data as toBleRecharge.
        retry = TextUtils.isEmpty(retry) ? "0" : retry;
        Bundle bundle = new Bundle();
        bundle.putString(BLE_KEY_MICRO_ENTRY,BLE_ENTRY_BLE_READ);
        bundle.putString(RETRY,retry);
        bundle.putSerializable(BLE_READ_ACTIVITY_KEY,cardManageData);
        toApp(ENTRY_FOR_SERVICE, bundle, ENTRY_BLE_CLASS_NAME);
    }

}
