/*
 * Card balance query screen that reads either through a bound external reader (bind type 2) or by
 * phone NFC. onCreate sets up the shared LorvitroOperator. onResume then shows the login prompt
 * (72) when no user is set, queries at once over the stored reader for bind type 2, or checks that
 * NFC is on (prompt 64). With NFC, foreground dispatch sends a tapped card to onNewIntent, which
 * builds a fresh reader, registers it and starts the query; results go to
 * SwipeQueryCardInfoCallback.
 */
package com.mellebex.lorvitro.physical;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 普卡余额查询页面.
 * 
 */
public class SwipeActivity extends BaseActivity {

	String logTag = getClass().getSimpleName();
	private BaseApplication application;
	private CrbLorvitroReader cardReader;
	private LorvitroOperator operator;

	private ImageView imageView;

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
		// The reader is powered off before it is closed, and both references are cleared since the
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
		initBaseViews(true);
		application = BaseApplication.getInstance();
		operator = LorvitroOperator.getInstance();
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
		dismissAlertDialog();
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
		// Dialog 70 is the reader connection failure and 72 is the login prompt; any negative
		// answer ends this screen, and for 72 the home screen is opened first.
		if (requestCode == 70) {
			LorvitroLogUtil.i(logTag, "卡套连接失败");
			if (getCardReader() != null) {
				setCardReader(null);
			}
		} else if (requestCode == 72) {
			toActivity(HomeActivity.class);
		}
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LorvitroLogUtil.i(logTag, "onNewIntent");
		// A tag read without a logged-in user only shows the login prompt; no reader is built.
		if (application.getUserName() == null) {
			showAlertDialog(72, "提示", "确定", "取消", "该功能需要登录才能使用，是否登录？");
		} else {
			int code = CrbNFCReader.initNfcEnvironment(intent);
			if (code == 0) {
				LorvitroLogUtil.i(logTag, "init nfc environment.success");
				setIntent(intent);
				// Each tap replaces the previous reader: the old one is powered off and closed
				// before a new NFC-backed reader is registered and stored on both the application
				// and this activity.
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
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(logTag, "onPause");
		// Dispatch is enabled in onResume and disabled here, so card taps reach onNewIntent only
		// while this screen is in front.
		CrbNFCReader.disableForegroundDispatch(this);
	}

	@Override
	protected void onPosListener(int requestCode) {
		super.onPosListener(requestCode);
		LorvitroLogUtil.i(logTag, "on postive listener:setting");
		// A positive answer on 72 opens login with isFinish 0, and on 70 it drops the failed
		// reader and closes. Any other code, such as the NFC-off prompt 64, opens the system NFC
		// settings.
		if (requestCode == 72) {
			Bundle bundle = new Bundle();
			bundle.putInt("isFinish", 0);
			setBundle(bundle);
			toActivity(LoginActivity.class);
			this.finish();
		} else if (requestCode == 70) {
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
		CrbNFCReader.enableForegroundDispatch(this);
		if (application.getUserName() == null) {
			showAlertDialog(72, "提示", "确定", "取消", "该功能需要登录才能使用，是否登录？");
		} else if (application.getBindType() == 2) {
			showProgressDialog("正在加载");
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
			boolean isEnable = CrbNFCReader.isNfcEnabled(this);
			LorvitroLogUtil.i(logTag, "isEnable:" + isEnable);
			if (!isEnable) {
				showAlertDialog(64, "提示", "确定", "取消",
						getResources().getString(R.string.nfc_unable));
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		getCardReader();
		LorvitroLogUtil.i(logTag, "onStop");
		// Only the local reference is powered off and cleared; bind type 2 fetches the reader
		// again from the base activity on the next onResume.
		if (cardReader != null) {
			cardReader.powerOff();
			cardReader = null;
		}
	}
	LorvitroOperator$OnQueryCardInfoCallback queryCallback = new SwipeQueryCardInfoCallback(this);

}
