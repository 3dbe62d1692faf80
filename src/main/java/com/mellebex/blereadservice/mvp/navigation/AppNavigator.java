/*
 * Navigation helpers that send the user to other screens. Two methods call the inherited toApp
 * with mode 1 and a fixed web address. One starts CheckCardActivity with the card data attached.
 * One packs card details into a Bundle and calls toApp with mode 4.
 */
package com.mellebex.blereadservice.mvp.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.mellebex.blereadservice.mvp.view.activity.CheckCardActivity;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.CardManageData;

public class AppNavigator extends LorvitroAppSwithAppUtils {

    /**
     * 打开设备页面
     */
    public static void openEquipmentPage() {
        toApp(1, null, "https://pay.transitpass.example:16040/dist/#/equipment");
    }
    /**
     * 打开卡片
     */
    public static void openCardPage() {
        toApp(1, null, "https://pay.transitpass.example:16040/dist/#/card");
    }
    /**
     * 跳转卡片检测页面
     */
    public static void openCheckCard(Context mContext, CardManageData cardManageData) {
        Intent intent = new Intent(mContext, CheckCardActivity.class);
        // The receiving activity must read the card data back under the key "ble_read_data_type".
        intent.putExtra("ble_read_data_type", cardManageData);
        ActivityUtils.startActivity(intent, new Bundle());
    }

    /**
     * 跳转卡片详情
     *
     * @param cardInfoGather 卡片信息
     * @param cardInFoFrom   卡片信息来源
     * @param seId           SE ID
     */
    public static void openCardInfo(CardInfoGather cardInfoGather, int cardInFoFrom, String seId) {
        Bundle bundle = new Bundle();
        // Sets the source on the caller's own object before it is serialized, so the bundle
        // carries it and the caller's instance is changed too.
        cardInfoGather.setCardInFoFrom(cardInFoFrom);
        bundle.putString("key_micro_entry", "show_card_info");
        bundle.putSerializable("key_card_info", cardInfoGather);
        bundle.putString("key_seid", seId);
        toApp(4, bundle, "YOUR_MINI_APP_ID");
    }


}
