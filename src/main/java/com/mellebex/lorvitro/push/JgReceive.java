/*
 * Receives JPush broadcasts and dispatches them by action. Registration IDs are only logged. A
 * custom message is handled only while a user is cached; otherwise the alias is deleted. A
 * received notification posts an event. An opened notification routes to a message page through
 * LorvitroAppSwithAppUtils.toMsg. A custom message of type "01" means the account logged in on
 * another device: an EventMsg for the invalid token is posted, and a dialog that cannot be
 * cancelled sends the user to log in again.
 */
package com.mellebex.lorvitro.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class JgReceive extends BroadcastReceiver {
    String TAG = JgReceive.class.getSimpleName();
    /**
     * This must stay final with a literal initializer so that it is a constant expression, which
     * the switch in distributionMsg needs as a case label.
     */
    private final String ACCOUNT_CROWD_OUT = "01"; //账号被挤下线




    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.e(TAG,"onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.e(TAG,"[MyReceiver] 接收 Registration Id : " + regId);

        }  else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG,"收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
            // With no cached user, the custom message is dropped and the device alias is removed,
            // using 1001 as the JPush sequence number.
            if (UserCacheData.getUserData() == null){
                JPushInterface.deleteAlias(context,1001);
            }else{
                //通知内容处理
                distributionMsg(bundle);
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG,"收到了通知");
            //通知内容处理
            performNotification(bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.e(TAG,"用户点击打开了通知");
            openNotification(bundle);
            Log.e(TAG, "[MyReceiver] 用户点击了通知栏按钮");

        } else {
            LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /** 收到通知时发送事件 * @param bundle 通知内容 */
    private void performNotification(Bundle bundle) {
        String data = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.e("==通知消息：" + data);
        // The integer 2 itself is the event, so only EventBus subscribers that accept an Integer
        // receive it.
        EventBus.getDefault().post(2);

        PushCustomData pushCustomData = JSON.parseObject(data, PushCustomData.class);


    }

    /** 用户点击通知后按消息类型跳转 * @param bundle 通知内容 */
    private void openNotification(Bundle bundle) {
        String data = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.e("==通知栏自定义消息：" + data);
        // The EXTRA entry is a JSON string mapped onto PushCustomData, and its message type and id
        // choose the page that toMsg opens.
        PushCustomData pushCustomData = JSON.parseObject(data, PushCustomData.class);

        LorvitroAppSwithAppUtils.toMsg(pushCustomData.getMessageType(),pushCustomData.getMsgId());
    }

    private void distributionMsg(Bundle bundle) {
        // The default text is kept only when bundle is null; a present bundle replaces it with its
        // MESSAGE entry.
        String pageTop = "您的账号已在另外一台设备登录。";
        if (bundle != null) {
            pageTop = bundle.getString("cn.jpush.android.MESSAGE");

        }
        String data = bundle.getString("cn.jpush.android.EXTRA");
        PushCustomData pushCustomData = JSON.parseObject(data, PushCustomData.class);
        // Both the parsed object and the raw string must be non-null, and only msgType "01" is
        // acted on; every other type is ignored.
        if (pushCustomData != null && data != null) {
            switch (pushCustomData.getMsgType()) {
                case ACCOUNT_CROWD_OUT:
                    // The dialog is attached to the current top activity taken from the mPaaS
                    // framework context.
                    final WeakReference<Activity> activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
                    // The event is posted before the dialog is shown, so listeners can react to
                    // the invalid token while the dialog waits for the user.
                    EventBus.getDefault().post(new EventMsg<String>(2,2,"token失效"));
                    SweetAlertDialog mDialog = new SweetAlertDialog(activity.get(), 1);
                    // Because the dialog cannot be cancelled, the confirm button is the only way
                    // to close it, and that button also triggers the re-login.
                    mDialog.setCancelable(false);
                    mDialog.setTitleText("下线通知").setContentText(pageTop)
                            .setConfirmText("确认")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // This call is fully qualified because it uses the common
                                    // module's class of the same simple name, not the imported
                                    // lorvitro one.
                                    com.mellebex.common.utils.LorvitroAppSwithAppUtils.exitAppLoginAgain();
                                }
                            })
                            .show();
                    break;
            }
        }
    }
}
