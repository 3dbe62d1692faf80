/*
 * Recharges a physical card. onCreate copies the intent extras into resultBundle, reads the card
 * number, balance and status, fills two pay types and builds the views. It then sets up
 * LorvitroOperator for the production environment with AppConfig.seid, the user name and
 * AppConfig.enumOperatorType, plus a LaserPay that reports back here. After a successful payment
 * the result is queried, and alert codes 66 and 82 route the user's choice to another query, to
 * LoadActivity, or to a refund.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.bean.MyPayType;
import com.mellebex.lorvitro.enums.EnumPayChannel;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyOrderCallback;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyRefundCallback;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnPayResultCallback;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryAbnormalCallback;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrderInfo;
import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.pay.operator.LaserPay;
import com.mellebex.pay.operator.LaserPayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体卡充值：extras的cardNo、cardBalance（分）与payResultStatus。选金额（两组RadioGroup，
 * RechargeCheckedChangeListener）与支付方式，确认（RechargeClickListener）后先查异常订单，
 * 无异常订单时申请支付订单并拉起支付；支付成功后向服务端查支付结果，再去支付结果页。
 */
public class RechargeActivity extends BaseActivity implements LaserPayCallback {
	String tag = getClass().getSimpleName();
	/** 选中的支付方式在payTypes中的位置 */
	static int selectPayTyep = 0;
	LorvitroOperator operator;
	LaserPay payHelper;
	List<MyPayType> payTypes = new ArrayList<>();
	String userName;
	String mdn;
	String cardNo;
	int balance;
	int payResultStatus;
	String amount;
	int amountType;
	boolean checking = false;
	RadioGroup firstGroup;
	RadioGroup secondGroup;
	RadioButton checkedButton;
	LorvitroAbnormalOrderInfo abnormalOrderInfo;
	LorvitroPayOrderInfo orderInfo;
	/** 支付结果查询失败后还可重试的次数 */
	int payRetry;
	/**
	 * A copy of the intent extras; keys added for LoadActivity go into the copy, not into the
	 * intent's bundle.
	 */
	Bundle resultBundle;

	LorvitroOperator$OnQueryAbnormalCallback abnormalCallback = new RechargeAbnormalQueryCallback(this);
	LorvitroOperator$OnApplyOrderCallback applyOrderCallback = new RechargeApplyOrderCallback(this);
	LorvitroOperator$OnPayResultCallback payResultCallback = new RechargePayResultCallback(this);
	LorvitroOperator$OnApplyRefundCallback refundCallback = new RechargeRefundCallback(this);

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("充值");
		((TextView) findViewById(R.id.recharge_card_no)).setText(cardNo);
		((TextView) findViewById(R.id.recharge_balance)).setText(CommonUtil.getAmount2Decimal(String.valueOf(balance)) + "元");
		firstGroup = (RadioGroup) findViewById(R.id.recharge_first_group);
		secondGroup = (RadioGroup) findViewById(R.id.recharge_second_group);
		RechargeCheckedChangeListener checkedChangeListener = new RechargeCheckedChangeListener(this);
		firstGroup.setOnCheckedChangeListener(checkedChangeListener);
		secondGroup.setOnCheckedChangeListener(checkedChangeListener);
		// The listener is attached first, so this initial check of recharge_amount_30 already
		// reaches RechargeCheckedChangeListener.
		firstGroup.check(R.id.recharge_amount_30);
		RadioGroup payTypeGroup = (RadioGroup) findViewById(R.id.recharge_pay_type_group);
		// payTypeGroup needs at least payTypes.size() child RadioButtons; child i shows pay type i
		// and is checked when i equals selectPayTyep.
		for (int i = 0; i < payTypes.size(); i++) {
			RadioButton button = (RadioButton) payTypeGroup.getChildAt(i);
			button.setText(payTypes.get(i).getTypeName());
			button.setCompoundDrawablesWithIntrinsicBounds(payTypes.get(i).getImgId(), 0, 0, 0);
			button.setChecked(i == selectPayTyep);
		}
		payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The child index lines up with payTypes because the children were filled in the
				// same order.
				selectPayTyep = group.indexOfChild(group.findViewById(checkedId));
			}
		});
		findViewById(R.id.nfc_recharge_confirm_button).setOnClickListener(new RechargeClickListener(this));
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_older);
		resultBundle = new Bundle(getIntent().getExtras());
		cardNo = resultBundle.getString("cardNo");
		balance = resultBundle.getInt("cardBalance");
		payResultStatus = resultBundle.getInt("payResultStatus");
		userName = getUserName();
		mdn = userName;
		// The order fixes the index: 0 is type "01" and 1 is EnumPayChannel.CMB_PHONE.
		payTypes.add(payType(R.drawable.ic_alipay, "01", "支付宝"));
		payTypes.add(payType(R.drawable.ic_unionpay, EnumPayChannel.CMB_PHONE, "招商银行"));
		initBaseViews(true);
		operator = LorvitroOperator.getInstance();
		// 读卡时才知道卡的运营商类型（AppConfig.enumOperatorType），订单报文要带上
		operator.initParams(EnumEnvType.ENV_PRO, this, AppConfig.seid, userName, AppConfig.enumOperatorType);
		// The activity is both the context and the LaserPayCallback.
		payHelper = new LaserPay(this, this);
	}

	private static MyPayType payType(int imgId, String typeId, String typeName) {
		MyPayType type = new MyPayType();
		type.setImgId(imgId);
		type.setTypeId(typeId);
		type.setTypeName(typeName);
		type.setIsSelect(false);
		return type;
	}

	@Override
	public void choosePayWayResult(int choose) {
		LorvitroLogUtil.i(tag, "choose:" + choose);
	}

	@Override
	public void paySuccess() {
		// Each successful payment starts with three retries, and each confirm on dialog 66 spends
		// one before querying again.
		payRetry = 3;
		showProgressDialog("查询支付结果");
		operator.queryPayResult(orderInfo.getOrderId(), cardNo, payResultCallback);
	}

	@Override
	public void payFailure() {
		// Dialog 67 has no branch in onPosListener, so its confirm only closes it.
		showAlertDialog(67, "提示", "确定", null, "支付失败");
	}

	@Override
	public void payCancel() {
		showToast("支付已取消");
	}

	@Override
	protected void onPosListener(int requestCode) {
		dismissAlertDialog();
		if (requestCode == 66) {
			// 支付结果再查一次
			payRetry--;
			showProgressDialog("查询支付结果");
			operator.queryPayResult(orderInfo.getOrderId(), cardNo, payResultCallback);
		} else if (requestCode == 82) {
			// 异常订单补登：去写卡页面
			resultBundle.putBoolean("isAbnormal", true);
			resultBundle.putString("orderId", abnormalOrderInfo.getOrderId());
			setBundle(resultBundle);
			toActivity(LoadActivity.class);
			finish();
		}
	}

	@Override
	protected void onNegListener(int requestCode) {
		dismissAlertDialog();
		// Declining the abnormal order in dialog 82 requests a refund of that order instead of
		// going to the write page.
		if (requestCode == 82) {
			showProgressDialog("正在退款");
			operator.applyRefund(abnormalOrderInfo.getOrderId(), refundCallback);
		}
	}
}
