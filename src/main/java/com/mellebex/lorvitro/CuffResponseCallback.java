/*
 * Reacts to results of the bracelet bind flow by operation id. 128 and 130 read the SEID on a
 * worker thread and finish the bind on the UI thread. 132 and 133 change the dialog text and call
 * bind again with the matching BindType. 134 swaps the progress dialog for a code input dialog
 * whose answer goes to activity.inputDialogCallback. Any failure, whatever its id, closes the
 * dialog and shows the error message in a toast.
 */
package com.mellebex.lorvitro;

import com.lorvitro.se.LorvitroReader.BindType;
import com.mellebex.lorvitro.dialog.InputDialogMy;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 手环连接与绑定的结果（BleManager）：128绑定成功与130已绑定时读出设备的SEID再完成绑定；
 * 132、133要用户按键或敲击手环后绑定，134要用户输入认证码；失败时提示。
 */
class CuffResponseCallback implements com.mellebex.lorvitro.tsm.ResponseCallback {
    final CuffActivity activity;

    CuffResponseCallback(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOperSuccess(int operationId, Object result) {
        LorvitroLogUtil.i(activity.logTag, "success " + operationId + ":" + result);
        switch (operationId) {
            case 128:
            case 130:
                // getSeid runs off the UI thread; pamId is set and onBindSuccess(true) is called
                // only after it returns, back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String seid = activity.getSeid();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.pamId = seid;
                                activity.onBindSuccess(true);
                            }
                        });
                    }
                }).start();
                break;
            case 132:
                activity.setDialogMessage("请按手环上的按键");
                // The second argument stays empty; only the BindType differs between 132 and 133.
                activity.bleConnectManager.bind(BindType.PRESS_BUTTON, "", activity.getUserName());
                break;
            case 133:
                activity.setDialogMessage("请敲击手环");
                activity.bleConnectManager.bind(BindType.KNOCK_BAND, "", activity.getUserName());
                break;
            case 134:
                activity.dismissDialog();
                new InputDialogMy().show(activity, "认证码", "请输入手环上显示的认证码", 0, "确定", "取消",
                        activity.inputDialogCallback);
                break;
            // Other ids are only logged above.
            default:
                break;
        }
    }

    @Override
    public void onOperFailure(int operationId, Error error) {
        LorvitroLogUtil.e(activity.logTag, "fail " + operationId + ":" + error.getMessage());
        activity.dismissDialog();
        activity.showToast("绑定失败:" + error.getMessage());
    }
}
