/*
 * Stand-in for UnionPay's payment control (UPPayAssistEx): startPay and startSEPay hand an order
 * (its TN) to the UnionPay payment plugin, whose answer comes back to the activity's
 * onActivityResult (request code 10) with "pay_result" success, fail or cancel. Payment is a
 * plain stand-in: there is no plugin here, every order stays unpaid and the answer is "fail",
 * without "result_data".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        answerUnpaid(activity);
        return 0;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        answerUnpaid(activity);
        return 0;
    }

    private static void answerUnpaid(final Activity activity) {
        final Intent answer = new Intent();
        answer.putExtra("pay_result", "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, answer);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
