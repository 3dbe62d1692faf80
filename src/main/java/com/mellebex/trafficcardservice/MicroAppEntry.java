/*
 * Routes a container launch to one Activity. onCreate stores the launch Bundle and onStart opens
 * the screen it names. onRestart replaces the stored Bundle and opens again. openEntry reads the
 * entry key, maps it through targetOf, and starts the target from the container's current top
 * Activity, copying every launch extra into the Intent. An unknown or absent key maps to null, and
 * then nothing is started.
 */
package com.mellebex.trafficcardservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.mellebex.trafficcardservice.constants.TrafficCardServiceConstants;
import com.mellebex.trafficcardservice.mvp.view.activity.ApplySeCardActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.CardInfoActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.DeleteCardFailActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.DeleteCardSuccessActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.HuaWeiCardInfoActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.HuaWeiOutCardActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.HuwWeICardListActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.MyAppletsActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.ReadCardFailActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.trafficinsurance.TrafficeInsuranceActivity;

/**
 * 交通一卡通服务的容器入口：按启动参数的入口 key 打开对应界面，启动参数原样带过去
 */
public class MicroAppEntry extends ActivityApplication {

    /**
     * Holds the latest launch Bundle; onStart reads it, so onCreate must have stored it first.
     */
    Bundle launchArguments;

    @Override
    public String getEntryClassName() {
        // No entry class is named here; the screen is chosen by openEntry instead.
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        this.launchArguments = bundle;
    }

    @Override
    protected void onStart() {
        openEntry(launchArguments);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.launchArguments = bundle;
        // Uses the new Bundle, so a restart with a different entry key opens that screen rather
        // than the first one.
        openEntry(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void openEntry(Bundle bundle) {
        // bundle must be non-null; a missing key yields a null string, which targetOf maps to
        // null.
        Class<? extends Activity> target = targetOf(bundle.getString(TrafficCardServiceConstants.KEY_MICRO_ENTRY));
        if (target == null) {
            return;
        }
        // Starts from the container's top Activity because startActivity from an Activity context
        // needs no new-task flag.
        Activity activity = getMicroApplicationContext().getTopActivity().get();
        Intent intent = new Intent(activity, target);
        // The extras are copied whole, including the entry key, so the target screen receives
        // every launch parameter.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * An equals chain over the constants, checked in order. The constant is the receiver, so a
     * null entry falls through to null instead of throwing. For example, ENTRY_MY_APPLETS gives
     * MyAppletsActivity.
     */
    private static Class<? extends Activity> targetOf(String entry) {
        if (TrafficCardServiceConstants.ENTRY_APPLY_SE_CARD.equals(entry)) {
            return ApplySeCardActivity.class;
        } else if (TrafficCardServiceConstants.ENTRY_MY_APPLETS.equals(entry)) {
            return MyAppletsActivity.class;
        } else if (TrafficCardServiceConstants.ENTRY_SHOW_CHAR_INFO.equals(entry)) {
            return CardInfoActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_KEY_CARD_INFO.equals(entry)) {
            return HuaWeiCardInfoActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_CARD_LIST.equals(entry)) {
            return HuwWeICardListActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_DELETE_PAGE.equals(entry)) {
            return HuaWeiOutCardActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_READ_FAIL.equals(entry)) {
            return ReadCardFailActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_DELETE_SUCCESS.equals(entry)) {
            return DeleteCardSuccessActivity.class;
        } else if (TrafficCardServiceConstants.HUAWEI_DELETE_FAIL.equals(entry)) {
            return DeleteCardFailActivity.class;
        } else if (TrafficCardServiceConstants.TRANSPORTATION_INSURANCE.equals(entry)) {
            return TrafficeInsuranceActivity.class;
        }
        // Reached for any key not listed above; openEntry then starts nothing.
        return null;
    }
}
