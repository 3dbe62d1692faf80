/*
 * Stores the launch Bundle when the container is created or restarted, and on start or restart
 * opens one of three activities picked by the entry value in that Bundle. The whole Bundle is
 * passed on as extras, so the opened activity sees the same keys the container got. onCreate has
 * to run before onStart, because onStart reads the Bundle it saved. An entry value that matches
 * none of the three constants opens nothing.
 */
package com.mellebex.blereadservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.mellebex.blereadservice.constant.BleReadServiceConstant;
import com.mellebex.blereadservice.mvp.view.activity.CheckCardActivity;
import com.mellebex.blereadservice.mvp.view.activity.ConnectBluetoothActivity;
import com.mellebex.blereadservice.mvp.view.activity.DevicesManageActivity;

public class MicroAppEntry  extends ActivityApplication {

    /**
     * Bundle from the latest onCreate or onRestart, read by launchTargetActivity on each start.
     */
    Bundle savedArguments;

    @Override
    public String getEntryClassName() {
        return null;
    }
    /**
     * app容器创建后回调。
     * @param bundle 传入启动容器的参数data项
     */
    @Override
    protected void onCreate(Bundle bundle) {
        this.savedArguments = bundle;
    }
    /**
     * app容器启动后回调，此时从activity容器中打开activity.
     */
    @Override
    protected void onStart() {
        launchTargetActivity(savedArguments);
    }
    /**
     * 容器重新启动时回调，此时从activity容器中打开activity.
     * @param bundle 传入重新启动容器的参数data项
     */
    @Override
    protected void onRestart(Bundle bundle) {
        this.savedArguments = bundle;
        launchTargetActivity(this.savedArguments);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    //根据入口参数拉起对应界面
    private void launchTargetActivity(Bundle bundle){
        // The bundle must not be null here, or getString throws.
        String microEntry = bundle.getString(BleReadServiceConstant.KEY_MICRO_ENTRY);
        // The new activity is started from the current top activity of the micro-app context, cast
        // to Activity.
        Activity activity = (Activity) getMicroApplicationContext().getTopActivity().get();
        // The constant is the receiver of equals, so a missing or null entry value just fails
        // every test and no activity is started.
        if(BleReadServiceConstant.ENTRY_CONNECT_DEVICE.equals(microEntry)){
            Intent intent = new Intent(activity, ConnectBluetoothActivity.class);
            // All launch arguments, such as the task type or device type keys, are copied into the
            // new activity's extras.
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(BleReadServiceConstant.ENTRY_DEVICE_MANAGE.equals(microEntry)){
            Intent intent = new Intent(activity, DevicesManageActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(BleReadServiceConstant.ENTRY_BLE_READ.equals(microEntry)){
            Intent intent = new Intent(activity, CheckCardActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
