/*
 * Startup screen that initialises analytics and SWP logging, asks TSM for an app update, and then
 * decides where to send the user. The TSM responses, and later the BLE results, go to
 * responseCallback, which is built with this activity. On the positive button with id 65, it
 * decodes the Base64 download URL and starts the APK download. On any negative button, it records
 * the pending update on the application and calls routeByLaunchState. That method sends a first
 * launch to the guide, goes to HomeActivity logged out when no user is stored, and otherwise logs
 * in as the first stored user. connectSavedDevice reconnects the first checked saved device over
 * BLE, or goes home if no device is checked.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;

import cn.sysavex.wallet.sp.util.SpInformation;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.ble.BleManager;
import com.mellebex.lorvitro.dao.DeviceDBManager;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.APKDownloaderUtil;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

/**
 * 加载界面
 * 
 * 功能：初始化TSM，检查更新，登录校验，初始化BLE状态，首次启动进入引导界面
 */
public class LoadingActivity extends BaseActivity {

	/**
	 * onPosListener dereferences this, so it must hold the update info before a positive press on
	 * dialog 65.
	 */
	UpdateVersion updateVersion;
	String tag = getClass().getSimpleName();
	BaseApplication app;
	private TSMOperator tsmOperator;
	UserInfo userInfo;
	CrbLorvitroReader reader;
	DeviceInfo deviceInfo;
	DeviceDBManager deviceDbManager;

	/**
	 * One instance serves the TSM update and login requests and BleManager.init, so all those
	 * results reach the same handler.
	 */
	ResponseCallback responseCallback = new LoadingResponseCallback(LoadingActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		// 初始化各类型配置
		// 友盟注册
		UMConfigure.init(this.getApplicationContext(), "UMENG_APPKEY_PLACEHOLDER",
				"hh", UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setScenarioType(this.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
		// swp 打印LOG
		SpInformation.isLog(true);

		// 设置状态栏颜色
		CommonUtil.setStatusBar(this,
				getResources().getColor(R.color.title_bar_color_loading), 0,
				false);

		app = BaseApplication.getInstance();

		showProgressDialog("检查更新");
		tsmOperator = TSMOperator.getInstance();
		// Set before update() is called, so the update response has a receiver.
		tsmOperator.setResponseCallback(responseCallback);

		// 检查更新
		tsmOperator.update(CommonUtil.getVersion(this));

		// connectSavedDevice reads devices through this manager, so it must exist before that
		// method is reached.
		deviceDbManager = new DeviceDBManager(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any alert or progress dialog still showing when the activity is destroyed.
		dismissAlertDialog();
		dismissDialog();
	}

	@Override
	protected void onNegListener(int dialogId) {
		super.onNegListener(dialogId);
		LorvitroLogUtil.i(tag, "取消更新");
		// No dialog id is checked here, so the negative button of any dialog marks the update as
		// still needed and keeps its data on the application before routing on.
		app.setNeedUp(true);
		app.setVersionData(updateVersion);
		routeByLaunchState();
	}

	@Override
	protected void onPosListener(int dialogId) {
		super.onPosListener(dialogId);
		if (dialogId == 65) {
			LorvitroLogUtil.i(tag, "更新版本");
			String updUrl = CommonUtil.getDecodeBase64(updateVersion
					.getDownloadURL());
			LorvitroLogUtil.i(tag, "update url:" + updUrl);
			showProgressDialog("正在获取新版本");
			downloadApk(updUrl);
		}
	}

	private void downloadApk(String updUrl) {
		APKDownloaderUtil downloader = APKDownloaderUtil
				.getInstance(getApplicationContext());
		String filePath = BaseApplication.getInstance().getCacheApkPath();
		LorvitroLogUtil.i(tag, "filePath:" + filePath);
		// The name is "LorviTro", then the string from CommonUtil.getDate(), then ".apk"; a date
		// string D gives LorviTroD.apk.
		String fileName = "LorviTro" + CommonUtil.getDate()
				+ ".apk";
		LorvitroLogUtil.i(tag, "fileName:" + fileName);
		downloader.download(updUrl, filePath, fileName, false,
				new ApkDownloadProgressCallback(LoadingActivity.this,filePath,fileName));
	}

	/*
	 * 查找绑定过的设备并重新连接，没有则进入主界面
	 */
	final void connectSavedDevice() {
		List<DeviceInfo> deviceInfos = deviceDbManager.selectAll();
		if (deviceInfos != null && !deviceInfos.isEmpty()) {
			// Only the first device with isChecked true is reconnected, because the method returns
			// right after starting that reconnect; deviceInfo is left as the last entry examined.
			for (DeviceInfo info : deviceInfos) {
				deviceInfo = info;
				if (deviceInfo.isChecked()) {
					// 根据设备信息重新链接
					LorvitroLogUtil.i(tag, "数据库存在绑定过的设备");
					LorvitroLogUtil.i(tag, "device name:" + info.getName());
					LorvitroLogUtil.i(tag, "device mac:" + info.getAddress());
					LorvitroLogUtil.i(tag, "device pamid:" + info.getPamId());

					reader = new CrbLorvitroReaderImp(LoadingActivity.this,
							info.getName());
					reader.registerConnectCallback(new LoadingConnectCallback(LoadingActivity.this));
					// The reader is set and the shared callback registered before reopen, which
					// waits up to AppConstants.OUTIME.
					BleManager.getInstance().init(responseCallback);
					BleManager.getInstance().setLorvitroReader(reader);
					BleManager.getInstance().reopen(AppConstants.OUTIME);
					return;
				}
			}
		}
		// Reached when the list is null, empty or has no checked entry.
		LorvitroLogUtil.i(tag, "数据库不存在设备(绑定/未绑定)");
		dismissDialog();
		toActivity(HomeActivity.class);
		finish();
	}

	final  void routeByLaunchState(){
		boolean isFirstLaunch = CommonUtil.isFristLauncher(LoadingActivity.this);
		LorvitroLogUtil.i(tag, "is first launcher:" + isFirstLaunch);
		if (isFirstLaunch) {
			LorvitroLogUtil.i(tag, "首次启动");
			dismissDialog();
			// A global flag that other screens can read to tell a first launch from later ones.
			AppConfig.isFirst = true;
			toActivity(GuideActivity.class);
			finish();
		} else {
			AppConfig.isFirst = false;
			LorvitroLogUtil.i(tag, "非首次登录");
			UserInfoDBManager dao = new UserInfoDBManager(LoadingActivity.this);
			List<UserInfo> users = dao.selectAll();
			// No stored account: the app continues logged out to HomeActivity.
			if (users == null || users.size() <= 0) {
				dismissDialog();
				app.setLogin(false);
				toActivity(HomeActivity.class);
				finish();
			} else {
				LorvitroLogUtil.i(tag, "start login");
				showProgressDialog("正在登录");
				// Only the first stored row is used; its password is Base64-encoded before
				// sending, the same scheme LoginActivity uses.
				userInfo = users.get(0);
				tsmOperator.login(userInfo.getMdn(),
						CommonUtil.getEncodeBase64(userInfo.getPassword()));
			}
		}
	}
}
