/*
 * Stand-in for the CMCC wallet's payment entry (MocamOpenPayManager): pay() hands an order to
 * the wallet app. Payment is a plain stand-in: every order stays unpaid, answered on the main
 * thread as -1 with the order session as data; without the wallet app (com.cmcc.wallet) the answer
 * is -2 with no payment page. A wallet WAP page's answer comes back through onPayResponse.
 */
package com.cmcc.wallet.openpay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class MocamOpenPayManager {
    private static final MocamOpenPayManager INSTANCE = new MocamOpenPayManager();

    private MocamOpenPayListener listener;

    private MocamOpenPayManager() {
    }

    public static MocamOpenPayManager getInstance() {
        return INSTANCE;
    }

    public void setMocamOpenPayListener(MocamOpenPayListener listener) {
        this.listener = listener;
    }

    public void pay(Activity activity, final String orderSession, String merchantId, String signData) {
        boolean wallet;
        try {
            activity.getPackageManager().getPackageInfo("com.cmcc.wallet", 0);
            wallet = true;
        } catch (PackageManager.NameNotFoundException e) {
            wallet = false;
        }
        final int code = wallet ? -1 : -2;
        final String message = wallet ? "未支付" : "未安装和包";
        final String data = wallet ? orderSession : new JSONObject().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onMocamPayResponse(code, message, data);
            }
        });
    }

    /** The answer a wallet payment page reports, handed to the listener. */
    public void onPayResponse(int code, String message, String data) {
        if (listener != null) {
            listener.onMocamPayResponse(code, message, data);
        }
    }
}
