/*
 * Attach-card screen that loads the local applets of the card described by the CardBelong passed
 * in the intent. The load runs on a new thread through LocalAppLoadRunnable. showPopWindow then
 * turns appletList into pay types in a bottom popup, with the first one preselected. For bind type
 * 2 the reader kept on the base activity is used and loading starts on resume; otherwise
 * foreground NFC dispatch sends a tapped card to onNewIntent, which creates a reader on first use
 * and starts the load.
 */
package com.mellebex.lorvitro.physical;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.physical.adapter.AppletTypeAdapter;
import com.mellebex.lorvitro.physical.entity.AppletInfo;
import com.mellebex.lorvitro.physical.entity.CardBelong;
import com.mellebex.lorvitro.physical.entity.PayType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.view.ListPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴卡获取本地应用页面.
 * 
 */
public class SwipeLocalActivity extends BaseActivity {

	private CardBelong cardBelong;
	String logTag = "SwipeLocalActivity";

	private BaseApplication application;
	private ImageView imageView;
	/**
	 * Stays null until applets are loaded. onResume uses null to decide whether to arm NFC, and
	 * buildPayTypes needs it set.
	 */
	List appletList;
	private List payTypes;
	private LorvitroOperator operator;
	CrbLorvitroReader cardReader;

	@Override
	protected void onBackListener() {
		super.onBackListener();
		this.finish();
	}

	Handler handler = new SwipeLocalHandler(this);
	AppletTypeAdapter.onItemPayClickListener payClickListener = new AppletTypePayClickListener(this);

	ListPopWindow popWindow;

	ListPopWindow.OnPopClickListener popClickListener = new SwipeLocalPopClickListener(this);

	/**
	 * Builds a new list on each call, with one PayType per applet in the same order, named by the
	 * local app name and typed by the local app flag. Only index 0 is selected, and an empty
	 * appletList gives no entries.
	 */
	private void buildPayTypes() {
		payTypes = new ArrayList();
		for (int i = 0; i < appletList.size(); i++) {
			PayType type = new PayType();
			type.setTypeName(((AppletInfo) appletList.get(i)).getLocalAppName());
			type.setType(((AppletInfo) appletList.get(i)).getLocalAppFlag());
			if (i == 0) {
				type.setSelect(true);
			} else {
				type.setSelect(false);
			}
			payTypes.add(type);
		}
	}

	/**
	 * 弹出框
	 */
	void showPopWindow(View view) {
		// A new popup is made on every call and shown at the bottom, anchored on the swipe image
		// view, then given this activity's listeners and the fresh pay types.
		buildPayTypes();
		popWindow = new ListPopWindow(this);
		popWindow.showAtLocation((View) findViewById(R.id.imageViewSwipe), Gravity.BOTTOM, 0, 0);
		popWindow.setPopClickListener(popClickListener);
		popWindow.setOnItemPayClickListener(payClickListener);
		popWindow.setTypeList(payTypes);
	}

	AppletInfo appletInfo;
	String pendingAppName;

	private void loadApplets(CardBelong cardBelong) {
		// Each call starts its own thread, so the card is read off the UI thread.
		new Thread(new LocalAppLoadRunnable(this, cardBelong)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe);
		initBaseViews(true);
		imageView = (ImageView) findViewById(R.id.imageViewSwipe);
		setBaseTitle("贴卡提示");
		BaseApplication.getInstance().addActivity(this);
		cardReader = getCardReader();
		application = BaseApplication.getInstance();
		// Callers must start this screen with extras holding a Serializable CardBelong under
		// cardBelong, since getExtras() is read directly.
		cardBelong = (CardBelong) getIntent().getExtras().getSerializable("cardBelong");
	}

	@Override
	protected void onNegListener(int requestCode) {
		super.onNegListener(requestCode);
		LorvitroLogUtil.i(logTag, "on negative listener:finish");
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LorvitroLogUtil.i(logTag, "onNewIntent");
		// Without a CardBelong a tapped card is ignored.
		if (cardBelong != null) {
			int code = CrbNFCReader.initNfcEnvironment(intent);
			if (code == 0) {
				LorvitroLogUtil.i(logTag, "init nfc environment.success");
				setIntent(intent);
				// The operator and reader are set up only when no reader exists yet, with a null
				// SE id; later taps reuse them and only reload applets.
				if (cardReader == null) {
					operator = LorvitroOperator.getInstance();
					operator.initParams(EnumEnvType.ENV_PRO, this, null, getUserName(),
							AppConfig.enumOperatorType);
					cardReader = new CrbLorvitroReaderImp(getApplicationContext(), "CrbNFC");
					application.setCardReader(cardReader);
					setCardReader(cardReader);
				}
				loadApplets(cardBelong);
			} else {
				LorvitroLogUtil.i(logTag, "init nfc environment.fail");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LorvitroLogUtil.i(logTag, "onPause");
		CrbNFCReader.disableForegroundDispatch(this);
	}

	@Override
	protected void onPosListener(int requestCode) {
		super.onPosListener(requestCode);
		// 81 is the no-data dialog, whose positive answer closes the screen; any other positive
		// answer opens the system NFC settings.
		if (requestCode == 81) {
			LorvitroLogUtil.i(logTag, "未获取到数据");
			finish();
		} else {
			startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LorvitroLogUtil.i(logTag, "==onResume");
		boolean isEnable = CrbNFCReader.isNfcEnabled(this);
		LorvitroLogUtil.i(logTag, "isEnable:" + isEnable);
		// Bind type 2 loads applets at once through the stored reader, and it re-initialises and
		// re-registers the operator on every resume.
		if (application.getBindType() == 2) {
			LorvitroLogUtil.i(logTag, "获取到卡信息,请求本地应用列表:" + cardBelong);
			LorvitroLogUtil.i(logTag, "使用卡套获取应用");
			if (cardBelong != null) {
				loadApplets(cardBelong);
			}
			if (imageView != null) {
				imageView.setImageResource(R.drawable.sim);
			}
			LorvitroLogUtil.i(logTag, "使用卡套充值");
			if (cardReader == null) {
				cardReader = getCardReader();
			}
			operator = LorvitroOperator.getInstance();
			operator.initParams(EnumEnvType.ENV_PRO, this, null, getUserName(),
					AppConfig.enumOperatorType);
			operator.registerLorvitroReader(cardReader);
		} else {
			LorvitroLogUtil.i(logTag, "NFC充值");
			if (imageView != null) {
				imageView.setImageResource(R.drawable.nfc);
			}
			// NFC is armed only while no applets have been loaded; once appletList is set, a
			// resume neither prompts nor enables dispatch.
			if (appletList == null) {
				if (!isEnable) {
					showAlertDialog(64, "提示", "确定", "取消",
							getResources().getString(R.string.nfc_unable));
				} else {
					CrbNFCReader.enableForegroundDispatch(this);
				}
			}
		}
	}

}
