/*
 * Main screen that runs a payment through LaserPay, with itself as both the context and the
 * callback. A tap on the button opens the pay-way chooser through RecDirectClickListener. Each
 * choice reported to choosePayWayResult starts a payment. Activity results are passed back to
 * laserPay, and the three outcome callbacks only log.
 */
package com.mellebex.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mellebex.pay.operator.LaserPay;
import com.mellebex.pay.operator.LaserPayCallback;
import com.mellebex.pay.util.LogUtil;

public class MainActivity extends Activity implements LaserPayCallback {
    String logTag = getClass().getSimpleName();

    LaserPay laserPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laser_pay_main);

        // Must be built before any click, because RecDirectClickListener reads this field.
        laserPay = new LaserPay(this, this);

        Button btn = (Button) findViewById(R.id.btn_recdirect);
        btn.setOnClickListener(new RecDirectClickListener(this));
    }

    @Override
    public void choosePayWayResult(int choose) {
        LogUtil.i(logTag, "choose:" + choose);

        // Set again before every startPay call, not once in onCreate.
        laserPay.setUnionPayEnv(false);

        laserPay.startPay(choose, "644011488618658408900");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so laserPay must pick out its own.
        laserPay.handleActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void paySuccess() {
        LogUtil.i(logTag, "success");
    }

    @Override
    public void payFailure() {
        LogUtil.i(logTag, "failure");
    }

    @Override
    public void payCancel() {
        LogUtil.i(logTag, "cancel");
    }
}
