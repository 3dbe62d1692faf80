/*
 * Singleton front end that starts each card or order operation on its own new thread and keeps the
 * caller's listener in one field per operation kind. initParams must run first: it fills
 * LorvitroBaseConfig, creates the LorvitroManager with this object as its LorvitroCallback, and
 * picks the server URL. The synchronous load and fill-up paths hand the registered reader to the
 * manager. They then return whatever the callback methods below last stored in resultCode or
 * fillUpResult.
 */
package com.mellebex.lorvitro.load.apdu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mellebex.lorvitro.load.bean.LorvitroFillUp;
import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.load.util.LogUtilLoad;
import com.lorvitro.se.LorvitroReader;

public class LorvitroOperator implements LorvitroCallback{

	private static volatile LorvitroOperator instance;
	private static Object instanceLock = new Object();
	Handler handler;
	LorvitroManager manager;
	
	private LorvitroReader reader;

	private LorvitroOperator(){
		// The handler is bound to the main looper, so anything posted through it runs on the UI
		// thread.
		handler = new OperatorHandler(this, Looper.getMainLooper());
	}

	/**
	 * Written only by the LorvitroCallback methods below and never reset before a call, so it
	 * keeps the previous outcome if no callback runs.
	 */
	private int resultCode = 0;
	private LorvitroFillUp fillUpResult;

	/**
	 * Needs initParams and registerLorvitroReader first. Returns 0 after onOperSuccess(Rapdu), or
	 * the code given to onOperFailure.
	 */
	final int loadSync(int cardType, String appSid, String orderId, int amountType){
		manager.setLorvitroReader(reader);
		manager.doLoad(cardType, appSid, orderId, amountType);
		return resultCode;
	}

	/**
	 * Returns the LorvitroFillUp set by onOperSuccess(Object), or null after onOperFailure.
	 */
	final LorvitroFillUp fillUpSync(String cardNo, String fillUpAmount){
		manager.setLorvitroReader(reader);
		manager.fillUp(cardNo, fillUpAmount);
		return fillUpResult;
	}

	/**
	 * Double-checked locking: the lock is taken only while instance is still null, and the inner
	 * check stops two threads from both creating one. The volatile field makes the unlocked read
	 * see a fully built object.
	 */
	public static LorvitroOperator getInstance(){
		if(instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new LorvitroOperator();
				}
			}
		}
		return instance;
	}

	/**
	 * Each async starter overwrites the single stored callback of its kind, so a second call
	 * before the first finishes replaces the earlier listener.
	 */
	public void applyPayOrder(String clientId, String appSid, String paychannelId, int payType, int amountType, LorvitroOperator$OnApplyOrderCallback callback){
		applyOrderCallback = callback;
		new Thread(new ApplyPayOrderTask(this, clientId, appSid, paychannelId, payType, amountType)).start();
	}

	public void applyRefund(String orderId, LorvitroOperator$OnApplyRefundCallback callback){
		applyRefundCallback = callback;
		new Thread(new RefundTask(this, orderId)).start();
	}

	public void doFillUp(String cardNo, String fillUpAmount, LorvitroOperator$OnFillUpCallback callback){
		fillUpCallback = callback;
		new Thread(new FillUpTask(this, cardNo, fillUpAmount)).start();
	}

	public void doLoad(int cardType, String appSid, String orderId, int amountType, LorvitroOperator$OnLoadCallback callback){
		loadCallback = callback;
		new Thread(new LoadTask(this, cardType, appSid, orderId, amountType)).start();
	}

	/**
	 * 初始化读卡器参数
	 * @param type		环境模式
	 * @param context	应用上下文
	 * @param seId		SE场内号
	 * @param msisdn	客户手机号
	 * @param seType	运营商类型
	 */
	public void initParams(EnumEnvType type, Context context, String seId, String msisdn, EnumOperatorType seType) {
		LorvitroBaseConfig.seType = seType;
		LorvitroBaseConfig.msisdn = msisdn;
		// A null or empty seId falls back to a fixed 32-character default.
		LorvitroBaseConfig.seId = TextUtils.isEmpty(seId) ? "00000000000000000000000000000000" : seId;
		LorvitroBaseConfig.getInstance().init(context);
		// A new manager is built on every call and given this object as its callback; that is how
		// resultCode and fillUpResult get updated.
		manager = new LorvitroManager(context);
		manager.setCallback(this);
		switchEnv(type);
	}

	@Override
	public void onOperFailure(int resultCode, Error error) {
		LogUtilLoad.e("LorvitroOperator", "oper error: " + error.getMessage());
		// Clearing fillUpResult makes a failed fillUpSync return null instead of an earlier
		// result.
		this.resultCode = resultCode;
		fillUpResult = null;
	}

	@Override
	public void onOperSuccess(Rapdu rapdu) {
		this.resultCode = 0;
	}

	@Override
	public void onOperSuccess(Object param) {
		// The cast requires param to be a LorvitroFillUp; any other type throws
		// ClassCastException.
		fillUpResult = (LorvitroFillUp) param;
	}

	LorvitroOperator$OnApplyOrderCallback applyOrderCallback;
	LorvitroOperator$OnApplyRefundCallback applyRefundCallback;
	LorvitroOperator$OnFillUpCallback fillUpCallback;
	LorvitroOperator$OnLoadCallback loadCallback;
	LorvitroOperator$OnPayResultCallback payResultCallback;
	LorvitroOperator$OnQueryAbnormalCallback abnormalOrderCallback;
	LorvitroOperator$OnQueryCardInfoCallback cardInfoCallback;
	LorvitroOperator$OnQueryTradeInfoCallback tradeInfoCallback;

	/**
	 * 创建查询异常订单线程
	 * @param appSid	应用标识
	 * @param payType	支付类型
	 * @param callback	回调
	 */
	public void queryAbnormalOrders(String appSid, int payType, LorvitroOperator$OnQueryAbnormalCallback callback) {
		abnormalOrderCallback = callback;
		AbnormalOrderQueryTask task = new AbnormalOrderQueryTask(this, appSid, payType);
		new Thread(task).start();
	}

	/**
	 * 创建查询卡信息线程
	 * @param appSid	应用标识
	 * @param callback	回调
	 */
	public void queryCardInfo(String appSid, LorvitroOperator$OnQueryCardInfoCallback callback) {
		cardInfoCallback = callback;
		// The card-info and trade-info queries pass the current reader to the manager before their
		// thread starts, so registerLorvitroReader must be called first.
		manager.setLorvitroReader(reader);
		CardInfoTask task = new CardInfoTask(this, appSid);
		new Thread(task).start();
	}

	/**
	 * 创建查询支付结果线程
	 * @param orderId	订单号
	 * @param appSid	应用标识
	 * @param callback	回调
	 */
	public void queryPayResult(String orderId, String appSid, LorvitroOperator$OnPayResultCallback callback) {
		payResultCallback = callback;
		PayResultQueryTask task = new PayResultQueryTask(this, orderId, appSid);
		new Thread(task).start();
	}

	/**
	 * 查询交易记录
	 * @param appSid	应用标识
	 * @param callback	回调
	 */
	public void queryTradeInfo(String appSid, LorvitroOperator$OnQueryTradeInfoCallback callback) {
		this.tradeInfoCallback = callback;
		manager.setLorvitroReader(reader);
		TradeInfoTask task = new TradeInfoTask(this, appSid);
		new Thread(task).start();
	}

	/**
	 * 注册读卡器实例
	 * @param lorvitroReader	读卡器实例
	 */
	public void registerLorvitroReader(LorvitroReader lorvitroReader) {
		this.reader = lorvitroReader;
	}

	/**
	 * 切换环境
	 * @param type 环境枚举类型
	 */
	public void switchEnv(EnumEnvType type) {
		// A null type throws NullPointerException at the switch. ENV_PRO is the only case that
		// also turns debug logging off, and the default case uses the same URL as ENV_DEV.
		switch (type) {
			case ENV_DEV:
				// 开发环境
				LorvitroBaseConfig.STREAMURL = "http://203.0.113.1:16009/apkp/TSMServer/applicationBusiness.action";
				break;
			case ENV_PRO:
				// pro环境
				LorvitroBaseConfig.STREAMURL = "https://tsm.example:9000/apkp/TSMServer/applicationBusiness.action";
				LogUtilLoad.isDebug = false;
				break;
			case ENV_CBX:
				LorvitroBaseConfig.STREAMURL = "http://203.0.113.2:16019/cbx_apkp/TSMServer/applicationBusiness.action";
				break;
			case ENV_CBX_PRO:
				//生产环境
				LorvitroBaseConfig.STREAMURL = "http://203.0.113.3:16019/cbx_apkp/TSMServer/applicationBusiness.action";
				break;
			case ENV_CBX_YS:
				LorvitroBaseConfig.STREAMURL = "http://203.0.113.4:16009/cbx_apkp/TSMServer/applicationBusiness.action";
				break;
			default:
				//开发
				LorvitroBaseConfig.STREAMURL = "http://203.0.113.1:16009/apkp/TSMServer/applicationBusiness.action";
		}
		// 系统属性lorvitro.tsm.url可指向别处（与AppConfig.Url同一个）
		LorvitroBaseConfig.STREAMURL = System.getProperty("lorvitro.tsm.url", LorvitroBaseConfig.STREAMURL);
	}
}
