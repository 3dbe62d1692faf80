/*
 * isActivate and isDeactive store an operation code and the aid in volatile fields, then start a
 * CardOperationTask thread that works with the shared DefaultCard. Results come back through
 * callback. report then calls isActivate on the registered DefaultCallback for code 2 and
 * isDeactive for code 3.
 */
package com.mellebex.lorvitro.card;

import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.trafficcardservice.utils.SetDefaultCardUtils.DefaultCard;
import com.lorvitro.se.LorvitroReader;

/**
 * 默认卡的激活与去活：在工作线程里操作设备上SE的默认卡设置，结果在创建本对象的线程的Looper上
 * 交给 {@link DefaultCallback}。
 */
public class DefaultCardManager {

	/** 操作结果 */
	public interface DefaultCallback {
		void isDeactive(boolean success);

		void isActivate(boolean success);
	}

	static final int OPER_ACTIVATE = 2;
	static final int OPER_DEACTIVE = 3;

	private final LorvitroReader reader;
	final DefaultCard card;
	private final CardOperationHandler handler;
	private DefaultCallback defaultCallback;
	/** 当前操作：2激活，3去活 */
	volatile int operation;
	volatile String aid;

	final ResponseCallback callback = new ResponseCallback() {
		@Override
		public void onOperSuccess(int operationId, Object result) {
			report(operationId, true);
		}

		@Override
		public void onOperFailure(int operationId, Error error) {
			report(operationId, false);
		}
	};

	public DefaultCardManager(LorvitroReader reader) {
		this.reader = reader;
		this.card = new DefaultCard(reader);
		this.handler = new CardOperationHandler(this);
	}

	public void setDefaultCallback(DefaultCallback callback) {
		this.defaultCallback = callback;
	}

	public void isActivate(String aid) {
		start(OPER_ACTIVATE, aid);
	}

	public void isDeactive(String aid) {
		start(OPER_DEACTIVE, aid);
	}

	/** 关闭设备连接 */
	public void closeBle() {
		reader.close();
	}

	/**
	 * The fields are written before Thread.start, so the new task sees this call's values.
	 */
	private void start(int operation, String aid) {
		this.operation = operation;
		this.aid = aid;
		new Thread(new CardOperationTask(this, handler)).start();
	}

	/**
	 * Without a callback the result is dropped, and an operation code other than 2 or 3 is
	 * ignored.
	 */
	private void report(int operation, boolean success) {
		if (defaultCallback == null) {
			return;
		}
		if (operation == OPER_ACTIVATE) {
			defaultCallback.isActivate(success);
		} else if (operation == OPER_DEACTIVE) {
			defaultCallback.isDeactive(success);
		}
	}
}
