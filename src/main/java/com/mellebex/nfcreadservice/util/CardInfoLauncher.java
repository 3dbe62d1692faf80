/*
 * Opens the card-info screen for a given card. It marks the gather with source 1, puts it and the
 * ENTRY_SHOW_CHAR_INFO entry value into a bundle, and passes the bundle to toApp with type 4 and
 * id "83424066".
 */
package com.mellebex.nfcreadservice.util;

import android.os.Bundle;

import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.nfcreadservice.constant.NfcReadServiceConstant;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;

public class CardInfoLauncher extends TsmServiceAppSwitcher {

    public static void showCardInfo(CardInfoGather gather) {
        Bundle bundle = new Bundle();
        // Changes the caller's own object, and a null gather throws NullPointerException here.
        gather.setCardInFoFrom(1);
        bundle.putString(NfcReadServiceConstant.KEY_MICRO_ENTRY, NfcReadServiceConstant.ENTRY_SHOW_CHAR_INFO);
        bundle.putSerializable(NfcReadServiceConstant.KEY_CARD_INFO, gather);
        LorvitroAppSwithAppUtils.toApp(4, bundle, "83424066");
    }
}
