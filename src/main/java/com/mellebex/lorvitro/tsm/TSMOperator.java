/*
 * Singleton front end for TSM requests. Each public method builds or takes an XML body, picks an
 * operation id and a parser, and hands them to send. send starts one thread per call, posts the
 * body and classifies the reply as a network failure, a business failure or a success; only on
 * success does it run the parser, on that worker thread. The callback in effect is captured when
 * the request is sent, so set it before calling a method. Requests made before any callback is set
 * still go out, but their replies are only logged.
 */
package com.mellebex.lorvitro.tsm;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.AbnormalOrder;
import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.bean.ChargeApply;
import com.mellebex.lorvitro.bean.HotEvent;
import com.mellebex.lorvitro.tsm.bean.AbnormalOrderInfo;
import com.mellebex.lorvitro.tsm.bean.Banner;
import com.mellebex.lorvitro.tsm.bean.LoginInfo;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.Http4Xml;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.mellebex.lorvitro.util.XmlParserUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 旧版界面的TSM业务：把XmlCreateUtil的报文提交到TSM服务（AppConfig.Url），在工作线程里等应答，
 * 成功（operationResult为1000000）时把解析出的内容、失败时把operationDes交给发出请求时
 * {@link #setResponseCallback}设置的回调，回调在设置它的线程的Looper上执行。
 * 回调的operationId：1升级，2登录，3注册（短信验证码已发，结果为带sessionID的LoginInfo），4注册验证码校验，
 * 5找回密码（短信验证码已发），6找回密码验证码校验（新密码生效），7密码修改（结果为BaseMessageInfo），8广告，19新闻列表，25省市列表（可下载与本地应用的），
 * 33归属地（本地应用），35已下载应用；调用方不区分的业务沿用报文的业务类型：37新闻详情，
 * 39默认卡，49意见反馈，50热门活动，51热门活动详情。
 */
public class TSMOperator {

	/**
	 * These ids reach the callback unchanged as operationId.
	 */
	public static final int OPER_UPDATE = 1;
	public static final int OPER_LOGIN = 2;
	public static final int OPER_REGISTER = 3;
	public static final int OPER_REGISTER_CODE = 4;
	public static final int OPER_FORGET_PWD = 5;
	public static final int OPER_FORGET_PWD_CODE = 6;
	public static final int OPER_REVISE_PWD = 7;
	public static final int OPER_BANNER = 8;
	public static final int OPER_NEWS_LIST = 19;
	public static final int OPER_PROVINCES = 25;
	public static final int OPER_BELONG = 33;
	public static final int OPER_ADDED_APPLETS = 35;
	public static final int OPER_NEWS_DETAIL = 37;
	public static final int OPER_DEFAULT_CARD = 39;
	public static final int OPER_FEEDBACK = 49;
	public static final int OPER_HOT = 50;
	public static final int OPER_HOT_DETAIL = 51;
	/** 应用下载界面（AppletTsmCallback）的：22计费申请，23放弃开卡，24应用详情，39开卡异常订单 */
	public static final int OPER_CHARGE_APPLY = 22;
	public static final int OPER_WAIVE_OPEN_CARD = 23;
	public static final int OPER_APP_INFO = 24;
	/**
	 * Same value as OPER_DEFAULT_CARD, so a callback that sees 39 cannot tell from the id alone
	 * which of the two requests answered.
	 */
	public static final int OPER_ABNORMAL_ORDER = 39;

	/**
	 * Compared with the exact text inside operationResult, so extra whitespace or a different
	 * digit count there does not match.
	 */
	static final String SUCCESS = "1000000";
	private static final String TAG = "TSMOperator";
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static TSMOperator instance;

	/**
	 * volatile so that a send on any thread reads the latest handler set by setResponseCallback.
	 */
	private volatile ResponseHandler handler;

	private TSMOperator() {
	}

	/**
	 * synchronized keeps two first callers from creating two instances.
	 */
	public static synchronized TSMOperator getInstance() {
		if (instance == null) {
			instance = new TSMOperator();
		}
		return instance;
	}

	/** 之后发出的请求的结果交给callback */
	public void setResponseCallback(ResponseCallback callback) {
		// The new handler binds to the calling thread's looper, so callbacks land on that thread;
		// call this from the thread that should receive them.
		handler = new ResponseHandler(callback);
	}

	/** 检查更新：有新版本时结果为UpdateVersion，已是最新时为null */
	public void update(String currentVersion) {
		send(OPER_UPDATE, XmlCreateUtil.createUpdateXml(currentVersion), new Parser() {
			@Override
			public Object parse(String response) {
				// A reply without a downloadURL element succeeds with a null result, which the
				// caller reads as already up to date.
				if (StringUtils.substringBetween(response, "<downloadURL>", "</downloadURL>") == null) {
					return null;
				}
				return first(XmlParserUtil.parseXml2List(response, "business", UpdateVersion.class));
			}
		});
	}

	/** 登录：password为Base64后的密码；成功时会话号记入BaseApplication */
	public void login(String mdn, String password) {
		send(OPER_LOGIN, XmlCreateUtil.createLoginXml(mdn, password), new Parser() {
			@Override
			public Object parse(String response) {
				LoginInfo info = (LoginInfo) first(XmlParserUtil.parseXml2List(response, "business", LoginInfo.class));
				// Runs on the worker thread before the callback, so the session id is already
				// stored when onOperSuccess receives the LoginInfo.
				BaseApplication.getInstance().setSessionID(info.getSessionID());
				return info;
			}
		});
	}

	/** 注册：password为Base64后的密码；服务端发出短信验证码，结果为带sessionID的LoginInfo */
	public void register(String mdn, String password) {
		// item keeps only the first business element, read as a LoginInfo.
		send(OPER_REGISTER, XmlCreateUtil.createRegisterXml(mdn, password), item("business", LoginInfo.class));
	}

	/** 注册的短信验证码校验：sessionID为register的结果所带 */
	public void verifyCode(String sessionID, String smsCode) {
		// With a null parser, success delivers a null result, so only the outcome tells the caller
		// anything.
		send(OPER_REGISTER_CODE, XmlCreateUtil.createValCheckNoXml2Reg(sessionID, smsCode), null);
	}

	/** 找回密码：password为Base64后的新密码；服务端发出短信验证码 */
	public void resetPwd(String mdn, String password) {
		send(OPER_FORGET_PWD, XmlCreateUtil.createForgetPwdXml(mdn, password), null);
	}

	/** 找回密码的短信验证码校验：通过后新密码生效 */
	public void resetPwdVerifyCode(String mdn, String smsCode) {
		send(OPER_FORGET_PWD_CODE, XmlCreateUtil.createResetPwdVerifyCodeXml(mdn, smsCode), null);
	}

	/** 密码修改：两个密码都为Base64后的 */
	public void revisePwd(String mdn, String password, String oldPassword) {
		// The result is the first business element, read back as a BaseMessageInfo.
		send(OPER_REVISE_PWD, XmlCreateUtil.createRevisePWDXml(mdn, password, oldPassword), item("business", BaseMessageInfo.class));
	}

	public void banner() {
		// list gives null instead of an empty list when no bannerInfomation element is found.
		send(OPER_BANNER, XmlCreateUtil.createBannerXml(), list("bannerInfomation", Banner.class));
	}

	public void getNewsList(int pageNumber, int pageSize) {
		send(OPER_NEWS_LIST, XmlCreateUtil.createNewsXml(pageNumber, pageSize), list("newsInfomation", NewsInformation.class));
	}

	/**
	 * The caller builds the body; this method only fixes the id and the parser.
	 */
	public void queryNewsDetail(String xml) {
		send(OPER_NEWS_DETAIL, xml, item("business", NewsInformation.class));
	}

	/** 省市列表：xml为可下载应用的（10）或本地应用的（46）省市查询 */
	public void getProvinceList(String xml) {
		send(OPER_PROVINCES, xml, new Parser() {
			@Override
			public Object parse(String response) {
				// Province parsing is handed over entirely; the result type is whatever
				// parserProvinceDatas returns.
				return XmlParserUtil.parserProvinceDatas(response);
			}
		});
	}

	/** 归属地查询：结果为CardBelong（本地应用及其读卡指令） */
	public void queryBelong(String xml) {
		send(OPER_BELONG, xml, new Parser() {
			@Override
			public Object parse(String response) {
				return XmlParserUtil.getCardBelong(response);
			}
		});
	}

	/** 当前会话（登录后）已下载的应用 */
	public void queryAddedApplet(int pageNumber, int pageSize) {
		// The paging values go straight into the XML; no range check happens here.
		send(OPER_ADDED_APPLETS, XmlCreateUtil.createHaveDownloadXml(pageNumber, pageSize),
				list("appInfomation", AppInformation.class));
	}

	/** 把设备上默认卡的设置或取消报给TSM */
	public void saveDefaultToServer(String deviceId, String appAid, boolean isDefault) {
		// Success carries no result; only the failure path reports that something went wrong.
		send(OPER_DEFAULT_CARD, XmlCreateUtil.createDefaultCardXml(deviceId, appAid, isDefault), null);
	}

	public void feedback(String xml) {
		// Same null-parser pattern: success means the server accepted the body, and the result is
		// null.
		send(OPER_FEEDBACK, xml, null);
	}

	public void queryHot(String xml) {
		send(OPER_HOT, xml, list("hotEventsInfomation", HotEvent.class));
	}

	public void queryHotDetail(String xml) {
		send(OPER_HOT_DETAIL, xml, item("business", HotEvent.class));
	}

	/** 应用详情：xml为某城市的应用详情查询（11），结果为该城市的应用（AppInformation） */
	public void queryAppInfo(String xml) {
		// Takes the first appInfomation element, not the business one.
		send(OPER_APP_INFO, xml, item("appInfomation", AppInformation.class));
	}

	/** 计费申请（43）：结果为ChargeApply（isFree为00时免费） */
	public void chargeApply(String xml) {
		send(OPER_CHARGE_APPLY, xml, item("business", ChargeApply.class));
	}

	/** 放弃开卡（42）：异常订单orderNo关闭，已付的原路退款 */
	public void waiveOpenCard(String orderNo) {
		send(OPER_WAIVE_OPEN_CARD, XmlCreateUtil.createWaiveOpenCardXml(orderNo), null);
	}

	/** 开卡支付异常订单查询（78）：结果为AbnormalOrder，其exeOrderList为各笔exeOrder（AbnormalOrderInfo） */
	public void queryAbnormalOrder(String xml) {
		send(OPER_ABNORMAL_ORDER, xml, new Parser() {
			@Override
			public Object parse(String response) {
				// Two passes over the same reply: first the business element for the order, then
				// every exeOrder element for its list. If no business element exists, the exeOrder
				// elements are not parsed and the result is null.
				AbnormalOrder order = (AbnormalOrder) first(XmlParserUtil.parseXml2List(response, "business", AbnormalOrder.class));
				if (order != null) {
					order.setExeOrderList(XmlParserUtil.parseXml2List(response, "exeOrder", AbnormalOrderInfo.class));
				}
				return order;
			}
		});
	}

	/** 应答的内容 */
	interface Parser {
		Object parse(String response);
	}

	/**
	 * Raw Class because the parser returns a list of whatever type the node maps to.
	 */
	private static Parser list(final String node, final Class type) {
		return new Parser() {
			@Override
			public Object parse(String response) {
				List items = XmlParserUtil.parseXml2List(response, node, type);
				// Example: a reply with zero newsInfomation elements yields null, not an empty
				// list, so callers must check for null.
				return items == null || items.isEmpty() ? null : items;
			}
		};
	}

	/** 报文里第一个node节点的内容，没有时为null */
	private static Parser item(final String node, final Class type) {
		return new Parser() {
			@Override
			public Object parse(String response) {
				return first(XmlParserUtil.parseXml2List(response, node, type));
			}
		};
	}

	/**
	 * A null list and an empty list both give null, so callers cannot tell a missing node from an
	 * empty reply.
	 */
	private static Object first(List items) {
		return items == null || items.isEmpty() ? null : items.get(0);
	}

	/**
	 * Every request runs on a fresh thread with no pool and no cancel, so replies may reach the
	 * callback in a different order from the requests.
	 */
	private void send(final int operationId, final String xml, final Parser parser) {
		// Read once here, so a later setResponseCallback does not redirect this request's reply.
		final ResponseHandler target = handler;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking post, run off the calling thread so a UI caller is not held up.
				String response = Http4Xml.doPostSubmit(AppConfig.Url, xml);
				LorvitroLogUtil.i(TAG, "【MT】--" + operationId + ":" + response);
				// With no callback registered, the request is still made and its reply is dropped
				// after logging.
				if (target == null) {
					return;
				}
				// Takes the text between the first pair of operationResult tags, or null if either
				// tag is missing or the response itself is null.
				String result = response == null ? null
						: StringUtils.substringBetween(response, "<operationResult>", "</operationResult>");
				// A null response or "-1" from the HTTP helper counts as a network failure before
				// the result code is looked at.
				if (response == null || "-1".equals(response)) {
					target.sendFailureMessage(operationId, new Error("网络连接失败"));
				} else if (!SUCCESS.equals(result)) {
					String des = StringUtils.substringBetween(response, "<operationDes>", "</operationDes>");
					target.sendFailureMessage(operationId, new Error(des == null ? "操作失败" : des));
				} else {
					// The parser runs on this worker thread; only its return value crosses over to
					// the callback thread.
					target.sendSuccessMessage(operationId, parser == null ? null : parser.parse(response));
				}
			}
		}).start();
	}
}
