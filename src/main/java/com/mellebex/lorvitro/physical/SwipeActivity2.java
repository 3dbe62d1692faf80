/*
 * Card balance query screen like SwipeActivity, but with no login check and its own
 * CustomProgressDialog. onCreate sets up the shared LorvitroOperator. onResume either queries at
 * once through the reader stored on the base activity (bind type 2) or, when NFC is on, enables
 * foreground dispatch. A tapped card then reaches onNewIntent, which builds a fresh reader,
 * registers it and queries. Results go to SwipeActivity2QueryCardInfoCallback, and back, stop and
 * destroy power the reader off.
 */
package com.mellebex.lorvitro.physical;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.dialog.CustomProgressDialog;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普卡余额查询页面.
 * 
 */
public class SwipeActivity2 extends BaseActivity {

	String logTag = getClass().getSimpleName();
	private BaseApplication application;
	private CrbLorvitroReader cardReader;
	private CustomProgressDialog progressDialog;
	private LorvitroOperator operator;

	private ImageView imageView;
	private List cardList = null;

	/**
	 * 是否销毁页面
	 */
	private boolean finished = false;

	@Override
	public void initBaseViews(boolean isBack) {
		super.initBaseViews(isBack);
		setBaseTitle("普卡余额查询");
		imageView = (ImageView) findViewById(R.id.imageViewSwipe);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		// The reader is powered off, then closed, then both references are dropped, since the
		// screen is finishing.
		if (cardReader != null) {
			cardReader.powerOff();
			cardReader.close();
			cardReader = null;
			operator = null;
		}
		finished = true;
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe);
		cardList = new ArrayList();

		initBaseViews(true);
		application = BaseApplication.getInstance();
		progressDialog = CustomProgressDialog.createProDialog(this);

		operator = LorvitroOperator.getInstance();
		// Must run before onResume registers a reader or queries, since both use this operator.
		operator.initParams(EnumEnvType.ENV_PRO, this, AppConfig.seid, getUserName(),
				AppConfig.enumOperatorType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LorvitroLogUtil.i(logTag, "onDestory");
		if (cardReader != null) {
			cardReader.powerOff();
			cardReader = null;
			operator = null;
		}
		finished = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cardReader != null) {
				cardReader.powerOff();
				cardReader.close();
				cardReader = null;
				operator = null;
			}
			finished = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNegListener(int requestCode) {
		super.onNegListener(requestCode);
		LorvitroLogUtil.i(logTag, "on negative listener:finish");
		// Only dialog 70, the reader connection failure, clears the stored reader; every negative
		// answer closes the screen.
		if (requestCode == 70) {
			LorvitroLogUtil.i(logTag, "卡套连接失败");
			if (getCardReader() != null) {
				setCardReader(null);
			}
		}
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LorvitroLogUtil.i(logTag, "onNewIntent");
		// A result of 0 is logged as success and starts the read; other codes are only logged and
		// the tap is ignored.
		int code = CrbNFCReader.initNfcEnvironment(intent);
		if (code == 0) {
			LorvitroLogUtil.i(logTag, "init nfc environment.success");
			setIntent(intent);
			// Each tap replaces the reader: the old one is powered off and closed before a new
			// NFC-backed one is registered and stored on the application and this activity.
			if (cardReader != null) {
				cardReader.powerOff();
				cardReader.close();
				cardReader = null;
			}
			cardReader = new CrbLorvitroReaderImp(this, "CrbNFC");
			operator = LorvitroOperator.getInstance();
			operator.registerLorvitroReader(cardReader);

			application.setCardReader(cardReader);
			setCardReader(cardReader);
			operator.queryCardInfo(null, queryCallback);
		} else {
			LorvitroLogUtil.i(logTag, "init nfc environment.fail");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(logTag, "onPause");
		// Paired with the enable in onResume, so taps reach onNewIntent only while this screen is
		// in front.
		CrbNFCReader.disableForegroundDispatch(this);
	}

	@Override
	protected void onPosListener(int requestCode) {
		super.onPosListener(requestCode);
		LorvitroLogUtil.i(logTag, "on postive listener:setting");
		// A positive answer on 70 drops the failed reader and closes; any other code, such as the
		// NFC-off prompt 64, opens the system NFC settings.
		if (requestCode == 70) {
			if (getCardReader() != null) {
				setCardReader(null);
			}
			this.finish();
		} else {
			startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(logTag, "onResume");
		LorvitroLogUtil.i(logTag, "type:" + application.getBindType());
		if (application.getBindType() == 2) {
			// The dialog is shown only if it is not already up, so a resume while it is showing
			// leaves it as it is.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			LorvitroLogUtil.i(logTag, "使用卡套充值");
			if (imageView != null) {
				imageView.setImageResource(R.drawable.sim);
			}
			cardReader = getCardReader();
			operator.registerLorvitroReader(cardReader);
			operator.queryCardInfo(null, queryCallback);

		} else {
			if (imageView != null) {
				imageView.setImageResource(R.drawable.nfc);
			}
			// Dispatch is enabled only when NFC is on; otherwise prompt 64 is shown and no tap can
			// arrive until a later resume.
			boolean isEnable = CrbNFCReader.isNfcEnabled(this);
			LorvitroLogUtil.i(logTag, "isEnable:" + isEnable);
			if (!isEnable) {
				showAlertDialog(64, "提示", "确定", "取消",
						getResources().getString(R.string.nfc_unable));
			} else {
				CrbNFCReader.enableForegroundDispatch(this);
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		getCardReader();
		LorvitroLogUtil.i(logTag, "onStop");
		// Only the local reference is cleared; bind type 2 takes the reader again from the base
		// activity on the next resume.
		if (cardReader != null) {
			cardReader.powerOff();
			cardReader = null;
		}
	}

	LorvitroOperator$OnQueryCardInfoCallback queryCallback = new SwipeActivity2QueryCardInfoCallback(this);
}
