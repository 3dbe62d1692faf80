/*
 * Application subclass that sets up process-wide services once in onCreate and then holds shared
 * session state. onCreate stores the singleton, takes a screen wake lock, starts NetworkService,
 * and logs SIM and device identifiers. It then initialises the image loader, the cache paths, the
 * xUtils database and Umeng analytics. Other classes reach it through getInstance() to read or
 * write the card readers, the connection flag, the session ID, login data and the bound device.
 * exit() finishes the tracked activities and then kills the process.
 */
package com.mellebex.lorvitro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.alipay.mobile.quinox.LauncherApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.service.NetworkService;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.LogHelper;
import com.mellebex.lorvitro.util.SDCardUtil;
import com.mellebex.lorvitro.util.SimCardUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends LauncherApplication {

	private String tag = BaseApplication.class.getSimpleName();

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static BaseApplication instance;
	/**
	 * Raw list filled only by addActivity and read only by exit; nothing here removes entries.
	 */
	private List activities = new LinkedList<>();

	/**
	 * Two reader slots that are public and also have getters and setters; BaseFragment reads the
	 * first one through getBleReader.
	 */
	public CrbLorvitroReader mBleReader = null, mCardReader = null;
	private boolean connected;// 蓝牙连接状态
	private String sessionID; // 会话ID
	private String cacheApkPath;// app路径
	private String cacheLogPath;
	private boolean login = false;
	private UpdateVersion versionData;
	private boolean needUp = false;
	/**
	 * This list object lasts for the whole app run; setListDefault copies into it instead of
	 * replacing it.
	 */
	private List listDefault = new ArrayList();
	private int bindType;
	private String orderNo;
	private String userName, userPwd;
	private DbManager dbManager;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(tag, "oncreate");

		instance = this;
		LorvitroLogUtil.isDebug = false;

		// Takes the screen wake lock for the whole app run; only keepScreenOn(…, false) releases
		// it.
		keepScreenOn(this, true);

		startService(new Intent(getApplicationContext(),
				NetworkService.class));

		// 显示SIM卡ICCID号
		String iccid = SimCardUtil.getICCID(BaseApplication.this);
		LorvitroLogUtil.i(tag, "==iccid:" + iccid);

		// 显示手机IMSI号
		String imsi = SimCardUtil.getIMSI(BaseApplication.this);
		LorvitroLogUtil.i(tag, "==imsi:" + imsi);

		// 显示手机IMEI号
		String imei = SimCardUtil.getIMEI(BaseApplication.this);
		LorvitroLogUtil.i(tag, "==imei:" + imei);

		// 显示手机型号
		String phone = Build.MODEL;
		LorvitroLogUtil.i(tag, "==phone:" + phone);
		AppConfig.phone = phone;

		initImageLoader();// 初始化图片帮助类

		// cacheApkPath must be set before createDaoConfig runs, because that method builds a File
		// from it.
		cacheApkPath = SDCardUtil.getCacheApkFile(this);
		LorvitroLogUtil.i(tag, "path:" + cacheApkPath);

		cacheLogPath = SDCardUtil.getCacheLogFile(this);
		LorvitroLogUtil.i(tag, "log path:" + cacheLogPath);

		// xUtils must be initialised with x.Ext.init before x.getDb is called below.
		x.Ext.init(this);
		x.Ext.setDebug(false);

		dbManager = x.getDb(createDaoConfig());

		// 友盟
		UMConfigure.init(this, 1, null);
		UMConfigure.setLogEnabled(false);
		UMConfigure.setEncryptEnabled(false);

	}

	/**
	 * Description : 初始化图片帮助类
	 */
	private void initImageLoader() {
		// Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Loader threads run 2 below normal priority and keep one size of each image in memory.
		// Disk cache file names are MD5 hashes of the URI, and the newest requests are served
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				/* 设置了URI命名规则 */
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * DB
	 */
	private DbManager.DaoConfig createDaoConfig() {
		File dbFile = new File(cacheApkPath);
		// Upgrades are handed to DbUpgradeHandler, which only logs and does not migrate tables.
		return new DbManager.DaoConfig()
				.setDbName("BaiXing.db")
				// 设置数据库名
				.setDbVersion(1)
				// 设置数据库版本,每次启动应用时将会检查该版本号,
				// 发现数据库版本低于这里设置的值将进行数据库升级并触发DbUpgradeListener
				.setAllowTransaction(true).setDbUpgradeListener(new DbUpgradeHandler(this));
	}

	/**
	 * 绑定努比亚钱包服务
	 *
	 * @param connection
	 */
	public void bindNubiaService(ServiceConnection connection) {
		// Setting both the action and the package makes the intent target one app.
		// BIND_AUTO_CREATE starts the service if it is not running, and the caller's connection
		// receives the binder.
		Intent intent = new Intent();
		intent.setAction("com.jalmetro.walletservice");
		intent.setPackage("com.jalmetro.nubia.walletservice");
		getApplicationContext().bindService(intent, connection,
				Context.BIND_AUTO_CREATE);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Returns the DeviceInfo last passed to setBindSuccessDevice, or null if none has been stored.
	 */
	public DeviceInfo getBindSuccessDeviceBean() {
		return bindSuccessDevice;
	}

	public void setBindSuccessDevice(DeviceInfo bindSuccessDevice) {
		this.bindSuccessDevice = bindSuccessDevice;
	}

	private DeviceInfo bindSuccessDevice = null;

	/**
	 * 退出程序
	 */
	public void exit() {
		LorvitroLogUtil.i(tag, "退出程序");

		try {
			// Each non-null tracked activity is finished; an exception is printed, and the finally
			// block still runs.
			for (Object activity : activities) {
				if (activity != null) {
					((Activity) activity).finish();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Umeng is told the process is ending, and then the process is killed.
			MobclickAgent.onKillProcess(this);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
			keepScreenOn(this, false);
			LogHelper.getInstance(this).stop();
		}

	}

	/**
	 * Kept between calls to keepScreenOn; it is null whenever this class holds no lock.
	 */
	PowerManager.WakeLock wakeLock = null;

	/**
	 * With on true, it creates and acquires a new SCREEN_BRIGHT lock; with false, it releases the
	 * current lock if there is one.
	 */
	public void keepScreenOn(Context context, boolean on) {
		if (on) {
			LorvitroLogUtil.i(tag, "启动");
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
			wakeLock.acquire();
		} else {
			if (wakeLock != null) {
				LorvitroLogUtil.i(tag, "关闭");
				wakeLock.release();
				wakeLock = null;
			}

		}
	}

	/**
	 * 内存不足
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public CrbLorvitroReader getBleReader() {
		return mBleReader;
	}

	public void setBleReader(CrbLorvitroReader mBleReader) {
		this.mBleReader = mBleReader;
	}

	public CrbLorvitroReader getCardReader() {
		return mCardReader;
	}

	public void setCardReader(CrbLorvitroReader mCardReader) {
		this.mCardReader = mCardReader;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		// Every call, even one with an unchanged value, broadcasts a state intent so receivers can
		// re-read isConnected.
		this.connected = connected;
		sendBroadcast(new Intent("com.mellebex.lorvitro.ble.state"));
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public UpdateVersion getVersionData() {
		return versionData;
	}

	public void setVersionData(UpdateVersion versionData) {
		this.versionData = versionData;
	}

	public boolean isNeedUp() {
		return needUp;
	}

	public void setNeedUp(boolean needUp) {
		this.needUp = needUp;
	}

	public List getListDefault() {
		return listDefault;
	}

	public void setListDefault(List listDefault) {
		// Clears and refills the existing list, so references obtained from getListDefault stay
		// current; a null argument makes addAll throw.
		if (this.listDefault != null) {
			this.listDefault.clear();
			this.listDefault.addAll(listDefault);
		}
	}

	/**
	 * Both cache paths come from SDCardUtil in onCreate and are null before that.
	 */
	public String getCacheApkPath() {
		return cacheApkPath;
	}

	public String getCacheLogPath() {
		return cacheLogPath;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public DbManager getDbManager() {
		return dbManager;
	}
}
