/*
 * Writes a recharge onto a card after payment, or repairs an abnormal order, with payStatus from
 * the intent choosing the path. For payStatus 1 it shows a progress dialog and checks the wearable
 * connection through ScanDeviceUtil. For payStatus 3 it works over NFC. With bind type 2, onResume
 * drives the registered reader directly. Otherwise it asks the user to turn on NFC, or enables
 * foreground dispatch so onNewIntent can set up the NFC environment from the tag intent and start
 * the write. An abnormal order goes through doFillUp; otherwise doLoad runs with loadMode 1.
 */
package com.mellebex.lorvitro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.enums.EnumDeviceType;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyRefundCallback;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnFillUpCallback;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnLoadCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 充值或者异常订单后的写卡界面
 * 
 * 功能：充值或者异常订单后的写卡界面，提示用户贴卡
 */
public class LoadActivity extends BaseActivity {
	String tag = getClass().getSimpleName();
	Bundle bd;
	// 读取充值时向服务器发送的订单号和卡号
	String orderNo;
	String cardNoStr;
	// 1:SE圈存，3:实体卡圈存
	int payStatus;
	/**
	 * When true, the card write goes through doFillUp with the stored order instead of doLoad.
	 */
	boolean isAbnormal = false;
	// 充值金额
	int amount;
	// 充值写卡/圈存
	LorvitroOperator operator;
	// 加载充值写卡的命令参数
	int loadMode = 0;
	private ImageView statusImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_load);
		setStatusColor(getResources().getColor(R.color.main_color));
		// Must run before the payStatus branch, because the SE branch uses statusImage, which this
		// call looks up.
		initBaseViews(true);

		bd = getIntent().getExtras();
		amount = bd.getInt("amounType");
		orderNo = bd.getString("orderId");
		LorvitroLogUtil.i(tag, "orderId:" + orderNo);
		cardNoStr = bd.getString("cardNo");
		LorvitroLogUtil.i(tag, "cardNo:" + cardNoStr);
		payStatus = bd.getInt("payResultStatus");
		LorvitroLogUtil.i(tag, "load(是实体卡还是se)-->payStatus:" + payStatus);
		isAbnormal = bd.getBoolean("isAbnormal");

		operator = LorvitroOperator.getInstance();
		if (payStatus == 1) {
			LorvitroLogUtil.i(tag, "SE圈存");
			loadMode = 2;
			showProgressDialog("写卡中,请勿断开连接!");
			statusImage.setImageResource(R.drawable.load_se_anim);
			// The callback gets this activity so it can act on the connection check.
			new ScanDeviceUtil().isConnect(EnumDeviceType.DEVICE_WEARABLE, new DeviceReconnectCallback(LoadActivity.this));
		} else {
			LorvitroLogUtil.i(tag, "外设圈存");
			showProgressDialog("请重新贴卡，操作中请勿移开卡片!");
		}
	}

	/**
	 * 充值界面初始化
	 * 
	 * @param isFinish
	 */
	public void initBaseViews(boolean isFinish) {
		super.initBaseViews(isFinish);
		setBaseTitle("充值写卡");
		statusImage = (ImageView) findViewById(R.id.statusImage);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LorvitroLogUtil.i(tag, "loadActivity onNewIntent");
		// Only the card path (payStatus 3) reacts to new NFC intents; other values ignore them.
		if (payStatus == 3) {// 实体卡圈存
			LorvitroLogUtil.i(tag, "实体卡圈存");
			int status = CrbNFCReader.initNfcEnvironment(intent);
			// Zero is the only status treated as success, as the log lines show.
			if (status == 0) {
				LorvitroLogUtil.i(tag, "init nfc environment.success");
				setIntent(intent);
				// With no order number, the tag is accepted but nothing is written.
				if (orderNo != null) {
					operator.registerLorvitroReader(getCardReader());
					if (isAbnormal) {
						operator.doFillUp(cardNoStr, orderNo, fillUpCallback);
					} else {
						loadMode = 1;
						operator.doLoad(loadMode, cardNoStr, orderNo, amount,
								loadCallback);
					}
				}
			} else {
				LorvitroLogUtil.i(tag, "init nfc environment.fail");
			}
		}
	}

	/**
	 * The callback objects are created when the activity is constructed, so they exist before
	 * onNewIntent or onResume use them.
	 */
	LorvitroOperator$OnLoadCallback loadCallback = new RechargeLoadCallback(LoadActivity.this);

	LorvitroOperator$OnFillUpCallback fillUpCallback = new AbnormalOrderFillUpCallback(LoadActivity.this);

	LorvitroOperator$OnApplyRefundCallback refundCallback = new RefundApplyCallback(LoadActivity.this);
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(tag, "onPause");
		// Dispatch is turned off on pause only for payStatus 3, matching where onResume turns it
		// on.
		if (payStatus == 3) {
			// 暂停IntentFilter设置
			CrbNFCReader.disableForegroundDispatch(LoadActivity.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, "loadactivity onResume");
		if (payStatus == 3) {

			boolean isEnable = CrbNFCReader.isNfcEnabled(LoadActivity.this);
			LorvitroLogUtil.i(tag, "isEnable:" + isEnable);
			// With bind type 2, the write starts on every resume without waiting for a tag intent
			// or checking whether NFC is enabled.
			if (BaseApplication.getInstance().getBindType() == 2) {
				LorvitroLogUtil.i(tag, "使用卡套充值");
				statusImage.setImageResource(R.drawable.load_nfc_anim);
				operator.registerLorvitroReader(getCardReader());
				if (isAbnormal) {
					LorvitroLogUtil.i(tag, "需要处理异常订单");
					operator.doFillUp(cardNoStr, orderNo, fillUpCallback);
				}else {
					LorvitroLogUtil.i(tag, "实体卡圈存");
					loadMode = 1;
					operator.doLoad(loadMode, cardNoStr, orderNo,amount, loadCallback);
				}
			} else {
				if (!isEnable) {
					LorvitroLogUtil.i(tag, "NFC未开");
					// Dialog id 64 is handled in onPosListener, which leaves this screen.
					showAlertDialog(64, "提示", "确定", "取消",
							getResources().getString(
									R.string.msg_open_nfc_setting));
				} else {
					statusImage.setImageResource(R.drawable.nfc_tap_card);
					// 启动ForegroundDispatch
					CrbNFCReader.enableForegroundDispatch(LoadActivity.this);
				}
			}
		}
	}

	@Override
	protected void onPosListener(int dialogId) {
		// For dialog 64, payStatus 3 and 1 both go to HomeActivity; any other value only finishes.
		if (dialogId == 64) {
			if (payStatus == 3) {
				toActivity(HomeActivity.class);
			} else if (payStatus == 1) {
				toActivity(HomeActivity.class);
			}
			finish();
		} else if (dialogId == 83) {
			LorvitroLogUtil.i(tag, "退款");
			showProgressDialog("正在退款");
			// 申请退款
			operator.applyRefund(orderNo,refundCallback);
		}
	}

	@Override
	protected void onNegListener(int dialogId) {
		// The negative button behaves the same as the positive one, so cancelling the NFC prompt
		// also leaves the screen.
		onPosListener(dialogId);
	}
}
