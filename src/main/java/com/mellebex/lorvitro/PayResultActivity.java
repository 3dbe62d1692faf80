/*
 * Shows the payment result passed in extras. The title serves as both the page title and the
 * result text, and the button's PayResultClickListener gets this activity, which keeps the whole
 * extras bundle.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;

/**
 * 支付或充值的结果：标题为extras里的title；按钮按结果类型（extras的payResultStatus：0开卡已支付，
 * 1与3充值已支付，2与4充值写卡成功）带着同一extras去下一步（PayResultClickListener）。
 */
public class PayResultActivity extends BaseActivity {
	String tag = getClass().getSimpleName();
	Bundle extras;
	int resultType;
	String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		initBaseViews(false);
		extras = getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is missing, so a missing status reads as type 0.
		resultType = extras.getInt("payResultStatus");
		orderNo = extras.getString("orderId");
		String title = extras.getString("title");
		setBaseTitle(title);
		((TextView) findViewById(R.id.pay_result_text)).setText(title);
		findViewById(R.id.pay_result_button).setOnClickListener(new PayResultClickListener(this));
	}
}
