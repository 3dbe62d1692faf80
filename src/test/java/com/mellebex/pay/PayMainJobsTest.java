/*
 * Drives the demo screen through one payment under Robolectric. Clicking the redirect button opens
 * a dialog that lists five pay ways. The fourth row is chosen and submitted, the looper settles,
 * and the screen's log tag must then show both the choice and a failure outcome.
 */
package com.mellebex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.mellebex.lorvitro.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The pay demo screen: its button opens the pay-way list, the way chosen is paid with; UnionPay's
 * stand-in answers unpaid, which the screen hears as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMainJobsTest {

    @Test
    public void chosenPayWayIsStartedAndAnUnpaidUnionPayOrderEndsInFailure() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btn_recdirect).performClick();
        Dialog ways = ShadowDialog.getLatestDialog();
        ListView list = ways.findViewById(R.id.list_payway);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(list.getAdapter().isEnabled(3));
        // Position 3 is zero-based, so the fourth row is clicked, and the log later reads choose:4
        // for it.
        list.performItemClick(list.getChildAt(3), 3, list.getAdapter().getItemId(3));
        ways.findViewById(R.id.btn_pay_submit).performClick();
        // Lets the queued payment work finish before the logs are read; the failure line is only
        // checked after this wait.
        Screens.settle(200);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").toString().contains("==>choose:4"));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").toString().contains("==>failure"));
    }
}
