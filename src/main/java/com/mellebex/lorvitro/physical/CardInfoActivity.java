/*
 * The screen's two image buttons share CardInfoClickListener. Leaving through back closes the
 * shared card reader and returns to HomeActivity.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * Shows the card number and balance of the LorvitroCardInfo passed in the launching intent.
 */
public class CardInfoActivity extends BaseActivity {
	
	String tag = getClass().getSimpleName();
	private TextView sidText;
	private TextView balanceText;
	private ImageView leftButton;
	private ImageView rightButton;
	Bundle extras;
	LorvitroCardInfo cardInfo;

	View.OnClickListener clickListener = new CardInfoClickListener(this);
	
	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("普卡余额查询");
		balanceText = (TextView)findViewById(R.id.balance_text);
		sidText = (TextView)findViewById(R.id.sid_text);
		leftButton = (ImageView)findViewById(R.id.record_button);
		leftButton.setOnClickListener(clickListener);
		rightButton = (ImageView)findViewById(R.id.recharge_button);
		rightButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		LorvitroLogUtil.i(tag, "back:close");
		// Closes and clears the shared reader, so the next screen that needs it must reconnect.
		if(getCardReader()!=null){
			getCardReader().close();
			setCardReader(null);
		}
		toActivity(HomeActivity.class);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardinfo);
		initBaseViews(true);
		extras = getIntent().getExtras();
		// Expects the intent extras to carry a LorvitroCardInfo under this key.
		cardInfo = (LorvitroCardInfo) extras.getSerializable("LorvitroCardInfo");
		// extras and cardInfo must be non-null here; a launch without them throws.
		sidText.setText(cardInfo.getAppSid());
		// A null balance shows a failure label instead of an amount.
		if(cardInfo.getBalance()!=null){
			String amount = CommonUtil.getAmount2Decimal(cardInfo.getBalance());
			LorvitroLogUtil.i(tag, "amount:"+amount);
			// The formatted amount is shown in orange with the yuan suffix, under a blue label;
			// Html.fromHtml turns the markup into styled text.
			String rmb = "<font color=\"#FE7429\" size=\"14px\">"+amount+"元</font>";
			
			balanceText.setText(Html.fromHtml("<font color=\"#0086C5\" size=\"16px\" >余额</font><br>"+rmb));
		}else{
			balanceText.setText("失败");
		}

		
	}

}
