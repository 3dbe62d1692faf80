/*
 * Keeps the state shared by this screen's callback objects, each of which is given the activity.
 * Opening the screen, and coming back to it with a new intent, reconnects the device and rereads
 * the balance under a progress dialog. During a delete, progressRunnable raises a percentage in
 * the dialog every 800 ms. onDeleted closes the screen directly or after DeleteSsdTask, depending
 * on the operator type.
 */
package com.mellebex.lorvitro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sysavex.wallet.sp.SpAppUtil;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.enums.EnumDeviceType;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.XmlCreateUtil;

/**
 * 设备上一个应用的详情：extras的appInformation（已添加页带来）。进入时连设备读卡号与余额
 * （DeleteReconnectCallback、DetailCardInfoCallback），按钮见DetailClickListener；
 * 删除经确认框（DeleteConfirmListener）在设备上删除该应用（DeleteApduCallback 113），
 * 联通SIM卡随后删除安全域（DeleteSsdTask，结果DeleteTsmCallback 100）。
 */
public class AppletDetailActivity extends BaseActivity {
	String tag = getClass().getSimpleName();

	static SpAppUtil spAppUtil;

	AppInformation appInformation;
	LorvitroCardInfo cardInfo;
	String balance;
	String cardSid;
	/** 余额（分），-1为未取到 */
	int balanceValue = -1;

	TextView balanceView;
	TextView sidView;
	Button balanceButton;

	LorvitroOperator cardOperator;
	LorvitroOperator$OnQueryCardInfoCallback queryCallback = new DetailCardInfoCallback(this);
	ResponseCallback responseCallback = new DeleteTsmCallback(this);
	ResponseHandler responseHandler;
	ApduManager.ApduResponseCallback apduCallback = new DeleteApduCallback(this);

	int progress;
	int progressStep = 20;
	Handler handler = new Handler();
	/**
	 * Advances the delete percentage while the device works. Starting from 0, it shows 20, 40, 60
	 * and 80, then stops because 80 >= 100 - 20. The real result has to finish the dialog.
	 */
	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (progress >= (100 - progressStep)) {
				return;
			}
			progress = progress + progressStep;
			setDialogMessage(getString(R.string.applet_deleting, progress));
			// Reschedules itself. The chain ends only through the check above.
			handler.postDelayed(progressRunnable, 800);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applet_detail);
		initBaseViews(true);
		// appInformation must be in the intent, since its name is read on the next line.
		appInformation = (AppInformation) getIntent().getSerializableExtra("appInformation");
		setBaseTitle(appInformation.getAppName());
		((TextView) findViewById(R.id.detail_aid)).setText(getString(R.string.applet_detail_aid, appInformation.getAppAID()));
		balanceView = (TextView) findViewById(R.id.detail_balance);
		sidView = (TextView) findViewById(R.id.detail_sid);
		balanceButton = (Button) findViewById(R.id.detail_get_balance);
		// One listener serves all five buttons and tells them apart by view.
		View.OnClickListener clickListener = new DetailClickListener(this);
		balanceButton.setOnClickListener(clickListener);
		findViewById(R.id.detail_record).setOnClickListener(clickListener);
		findViewById(R.id.detail_recharge).setOnClickListener(clickListener);
		findViewById(R.id.detail_switch_city).setOnClickListener(clickListener);
		findViewById(R.id.detail_delete).setOnClickListener(clickListener);
		responseHandler = new ResponseHandler(responseCallback);
		cardOperator = LorvitroOperator.getInstance();
		// The shared card operator is set up for this user and operator type before the first
		// balance query uses it.
		cardOperator.initParams(EnumEnvType.ENV_PRO, this, AppConfig.seid, getUserName(), AppConfig.enumOperatorType);
		balanceButton.setText("获取中...");
		queryBalance();
	}

	/** 充值写卡成功后回到本页（singleTask）：重读余额 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		balanceButton.setText("获取中...");
		queryBalance();
	}

	@Override
	protected void onBackListener() {
		finish();
	}

	/** 连上设备后读卡号与余额 */
	void queryBalance() {
		showProgressDialog(getString(R.string.applet_query_balance));
		// DeleteReconnectCallback continues once the device connection is known.
		new ScanDeviceUtil().isConnect(EnumDeviceType.DEVICE_WEARABLE, new DeleteReconnectCallback(this));
	}

	void showDeleteDialog() {
		DialogUtil dialog = new DialogUtil(this);
		dialog.setTitle(getString(R.string.applet_delete_title));
		dialog.setMessage(getString(R.string.applet_delete_message, appInformation.getAppName()));
		dialog.create().show();
		dialog.setOnNegativeListener(getString(R.string.applet_delete_cancel), new DeleteCancelListener(this));
		dialog.setOnPositiveListener(getString(R.string.applet_delete_confirm), new DeleteConfirmListener(this));
	}

	/**
	 * Called from the delete confirmation. It only delegates to deleteApplet.
	 */
	void startDelete() {
		deleteApplet();
	}

	/** 由TSM在设备上删除该应用（业务24，operType 02） */
	void deleteApplet() {
		// The device and the result callback are set on the shared manager before the request, so
		// the result comes back to this screen.
		ApduManager manager = ApduManager.getInstance();
		manager.setBaseDevice(getBleReader());
		manager.setApduResponseCallback(apduCallback);
		// Sends the balance as last read, along with the applet's AID, version and region;
		// operType 02 marks a delete.
		manager.doDeleteApplet(XmlCreateUtil.createOprAppletXmlFirst(balance, appInformation.getAppAID(),
				appInformation.getAppletVersion(), "02", appInformation.getRegionId()));
		// Resetting to 0 makes every delete start its display again from 20%, one second after the
		// request.
		progress = 0;
		handler.postDelayed(progressRunnable, 1000);
	}

	/** 删除成功后：联通SIM卡再删安全域（结果关闭本页），其余直接关闭 */
	void onDeleted() {
		// For TYPE_UNICOM_MOBILE the screen stays open while DeleteSsdTask runs on a worker
		// thread. Every other type closes the screen right away.
		if (AppConfig.enumOperatorType == EnumOperatorType.TYPE_UNICOM_MOBILE) {
			new Thread(new DeleteSsdTask(this)).start();
		} else {
			finish();
		}
	}
}
