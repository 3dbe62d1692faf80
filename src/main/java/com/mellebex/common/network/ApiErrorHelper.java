/*
 * Turns a failed request's Throwable into a numeric code and user-facing message shown on an
 * MvpView, with a separate path for an expired login. Host-lookup and HTTP errors are split by
 * whether the device is online. Socket failures become a timeout message and parsing errors a data
 * message. ApiException carries the server's own code and message, and anything else falls back to
 * code 9996.
 */
package com.mellebex.common.network;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.MvpView;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ApiErrorHelper {
    private static String TAG = "ApiErrorHelper";

    /**
     * Example: an HttpException while NetworkUtils reports a connection gives 9998, and the same
     * exception offline gives 9888. ConnectException is already a SocketException, so the second
     * branch takes every socket-level failure.
     */
    public static void handleCommonError(MvpView view, Throwable e) {
        if (e instanceof UnknownHostException || e instanceof HttpException) {
            if (!NetworkUtils.isConnected()) {
                showError(view, 9888, "好像没网络哦！");
            } else {
                //服务器开小差
                showError(view, 9998, "服务器开小差,请稍后重试！");
            }

        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException) {
            showError(view, 9997, "网络连接超时，请检查您的网络状态！");
        } else if (e instanceof NumberFormatException || e instanceof IllegalArgumentException ||
                e instanceof JsonSyntaxException) {
            showError(view, 9996, "数据处理错误，请稍后重试！");
        } else if (e instanceof ApiException) {
            // Code 1100010 posts a token-expired event, then shows a non-cancelable dialog on the
            // top activity. The dialog's only button dismisses it and starts the re-login flow.
            // The early return skips both the view callback and the final log line.
            if (1100010 == ((ApiException) e).getErrorCode()) {
                WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity();
                EventBus.getDefault().post(new EventMsg<>(2, 2, "token失效"));
                SweetAlertDialog dialog = new SweetAlertDialog(topActivity.get(), 1);
                dialog.setCancelable(false);
                dialog.setTitleText("登录超时")
                        .setContentText("登录信息已过期，请重新登录。")
                        .setConfirmText("重新登录")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                LorvitroAppSwithAppUtils.exitAppLoginAgain();
                            }
                        })
                        .show();
                return;
            }
            if (view != null) {
                showError(view, ((ApiException) e).getErrorCode(), e.getMessage());
            }

        } else {
            showError(view, 9996, "出现故障了，请稍后重试！");
        }

        LogUtils.d(e.toString());
    }

    /**
     * Null views are ignored, so callers with no screen can still send their errors here.
     */
    private static void showError(MvpView view, int code, String msg) {
        if (view != null) {
            view.showError(code, msg);
        }
    }

}
