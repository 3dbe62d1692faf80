package com.mellebex.trafficcardservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.trafficcardservice.mvp.view.activity.trafficinsurance.TrafficeInsuranceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.backend.BackendStandIn;

/**
 * The card service's screens, reached through the card service's micro app as the program routes
 * to it, driven as a user would, over the back-end, wallet, band and card stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CardServiceJobsTest {
    private final Screens screens = new Screens();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        screens.start(Activity.class);
    }

    private Activity open(String entry, Bundle bundle) {
        bundle.putString("key_micro_entry", entry);
        LorvitroAppSwithAppUtils.toApp(LorvitroAppSwithAppUtils.SMALL_APP, bundle, "83424066");
        return screens.follow(2000);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle(200);
    }

    private static String dialogText() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.mellebex.commonui.R.id.sweet_content_text)).getText().toString();
    }

    @Test
    public void insuranceFormRefusesAMissingFieldAndBuildsTheRequestOfAFullOne() {
        Activity form = open("transportation_insurance", new Bundle());
        assertTrue(form instanceof TrafficeInsuranceActivity);
        type(form, R.id.et_policy_holder_name, "张三");
        type(form, R.id.et_policy_holder_idcard, "11010519900307123X");
        click(form, R.id.btn_card_recharge);
        assertEquals("投保人出生日期不能为空", dialogText());

        type(form, R.id.et_policy_holder_birthday, "1990-03-07");
        type(form, R.id.et_by_applicant_name, "李四");
        type(form, R.id.et_by_applicant_idcard, "110105201001011234");
        type(form, R.id.et_by_applicant_birthday, "2010-01-01");
        type(form, R.id.et_by_applicant_phone, "13800000000");
        click(form, R.id.ll_valid_documents_sex);
        ShadowLog.clear();
        click(form, R.id.btn_card_recharge);
        String built = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("PolicyInfoReq:")) {
                built = item.msg;
            }
        }
        assertTrue(String.valueOf(built), built != null && built.contains("张三") && built.contains("11010519900307123X")
                && built.contains("李四") && built.contains("13800000000"));
    }
}
