/*
 * Screen with two image buttons that both report to one RechargeDeviceClickListener built with
 * this activity. Back just finishes the screen.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;

public class RechargeDeviceActivity extends BaseActivity {
	
	String tag = getClass().getSimpleName();
	private ImageView firstButton;
	private ImageView secondButton;
	View.OnClickListener clickListener = new RechargeDeviceClickListener(this);

	
	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("充值设备");
		firstButton = (ImageView)findViewById(R.id.first_button);
		secondButton = (ImageView)findViewById(R.id.second_button);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_device);
		// Must come after setContentView, because initBaseViews looks up views in the inflated
		// layout; before it, findViewById returns null.
		initBaseViews(true);
	}

}
