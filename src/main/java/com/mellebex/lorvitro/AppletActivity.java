/*
 * Keeps the state shared by this screen's callback objects, each of which is given the activity.
 * Fields and helper methods have package access, so the callbacks read and write them directly.
 * startDownload chooses the path by AppConfig.enumOperatorType. Both security-domain paths and the
 * plain path end in continueInstall, which reconnects the device on the UI thread before the
 * download.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.bean.ChargeApply;
import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.enums.EnumDeviceType;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 下载某城市的应用：extras的provinceId、regionId与mCurrentCityName（城市选择或开卡支付结果带来）。
 * 进入时查该城市的应用详情（AppletTsmCallback 24），点添加先计费申请（AppletClickListener），
 * 免费时按运营商先建安全域（联通SsdCreateTask，移动SeInitCallback），再连设备下载
 * （DownloadReconnectCallback，结果AppletApduCallback）。
 */
public class AppletActivity extends BaseActivity {
	String tag = getClass().getSimpleName();

	String provinceId;
	String regionId;
	String cityName;

	TSMOperator operator;
	/**
	 * Created at field initialization, before onCreate. The same instance is handed to the
	 * operator and wrapped by ssdResponseHandler, so all these answers reach one callback.
	 */
	ResponseCallback tsmCallback = new AppletTsmCallback(this);
	/** 联通建安全域的结果（100）交给tsmCallback */
	ResponseHandler ssdResponseHandler;

	AppInformation appInformation;
	String appAid;
	String appletVersion;
	ChargeApply chargeApply;
	boolean freeDownload;
	boolean hasAbnormalOrder;
	String feeNum;
	String orderId;

	ImageLoader imageLoader;
	ImageView appIconView;
	TextView briefView;
	TextView providerView;

	/** 下载报文的operType（01下载）与RegionId */
	String appletParam = "01";
	String appletData;
	ApduManager.ApduResponseCallback apduCallback = new AppletApduCallback(this);
	Thread installResult;

	int progress;
	int progressStep = 20;
	Handler handler = new Handler();
	Runnable progressRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applet);
		initBaseViews(true);
		// The intent must carry extras; getExtras() returns null when there are none, and the next
		// line would then fail.
		Bundle extras = getIntent().getExtras();
		provinceId = extras.getString("provinceId");
		regionId = extras.getString("regionId");
		cityName = extras.getString("mCurrentCityName");
		appletData = regionId;
		setBaseTitle(cityName);
		appIconView = (ImageView) findViewById(R.id.applet_icon);
		briefView = (TextView) findViewById(R.id.applet_brief);
		providerView = (TextView) findViewById(R.id.applet_provider);
		findViewById(R.id.purchase_button).setOnClickListener(new AppletClickListener(this));
		imageLoader = ImageLoader.getInstance();
		ssdResponseHandler = new ResponseHandler(tsmCallback);
		operator = TSMOperator.getInstance();
		// The callback is registered on the shared operator before the query, so the app-info
		// answer reaches this screen.
		operator.setResponseCallback(tsmCallback);
		operator.queryAppInfo(XmlCreateUtil.createAppInfoXml(provinceId, regionId));
	}

	@Override
	protected void onBackListener() {
		finish();
	}

	/** 免费或继续添加：运营商SIM卡先建安全域，其余直接下载 */
	void startDownload() {
		// Two operator types first create a security domain and reach continueInstall from their
		// own callbacks. Any other type downloads right away.
		if (AppConfig.enumOperatorType == EnumOperatorType.TYPE_UNICOM_MOBILE) {
			setDialogMessage("正在创建安全域");
			// This runs on a worker thread, which is why continueInstall moves back to the UI
			// thread.
			new Thread(new SsdCreateTask(this)).start();
		} else if (AppConfig.enumOperatorType == EnumOperatorType.TYPE_CMCC_MOBILE) {
			setDialogMessage("正在创建安全域");
			// The callback is registered before doInstallCard so the install result has somewhere
			// to go.
			CardUtils.getInstance().registerResponseCallback(new SeInitCallback(this));
			CardUtils.getInstance().doInstallCard(this, AppConfig.SSD, false);
		} else {
			continueInstall();
		}
	}

	/** 连上设备后下载（可在工作线程里调用） */
	void continueInstall() {
		// The dialog and the device check have to run on the UI thread, because this method can be
		// called from SsdCreateTask's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog("正在下载");
				new ScanDeviceUtil().isConnect(EnumDeviceType.DEVICE_WEARABLE, new DownloadReconnectCallback(AppletActivity.this));
			}
		});
	}

	/** 69：异常订单或下载失败后继续添加 */
	@Override
	protected void onPosListener(int requestCode) {
		super.onPosListener(requestCode);
		// Only request code 69 is handled; other codes fall through to the base behaviour.
		if (requestCode == 69) {
			showProgressDialog("正在下载");
			startDownload();
		}
	}

	/** 69的取消发卡：有异常订单时放弃开卡（AppletTsmCallback 23） */
	@Override
	protected void onNegListener(int requestCode) {
		super.onNegListener(requestCode);
		// Without an orderId there is nothing to give up, so cancelling only closes the prompt.
		if (requestCode == 69 && orderId != null) {
			showProgressDialog("正在放弃开卡");
			operator.waiveOpenCard(orderId);
		}
	}
}
