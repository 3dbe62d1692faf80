/*
 * Fetches DbService from the launcher's micro-application context and calls save with null. It
 * then starts the app with id "33330000", passing a Bundle whose "num" entry is the string "500".
 */
package com.mpaas;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mellebex.common.api.DbService;

public class BundleTest {
    public static void test() {
        DbService dbService = (DbService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DbService.class.getName());
        dbService.save(null);
        Bundle bundle = new Bundle();
        bundle.putString("num","500");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "33330000",bundle);
    }
}
