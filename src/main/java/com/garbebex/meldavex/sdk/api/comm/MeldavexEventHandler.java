/*
 * Handles asynchronous events that carry watch responses and routes them by type. An SMS reminder
 * response passes its result code to the SMS listener. Command code 5 is find-phone: a one-byte
 * frame from the watch passes its status byte to the find-phone listener, and any other length is
 * only logged. Listeners are stored through the package-private setters; when one is unset, its
 * events are logged and dropped.
 */
package com.garbebex.meldavex.sdk.api.comm;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendSmsRemindResp;
import com.garbebex.meldavex.eventbus.ble.ActiveMeldavexResp;

/**
 * 消息订阅处理类.接受从手表返回的消息并对手表消息进行解析.
 */
public class MeldavexEventHandler{
	/** Logger */
	private static final b_2 logger = c.a(MeldavexEventHandler.class.getSimpleName());
	
	/** 短信提醒监听器 */
	private ISmsRespListener smsRespListener;

	/** 找手机监听器 */
	private ILookForPhoneListener lookForPhoneListener;

	/**
	 * 接受手表返回BLE消息并对手表消息进行解析.
	 * @param meldavexCmdResp 接受到EventBus异步事件 
	 */
	public void onEventAsync(ActiveMeldavexResp meldavexCmdResp) {

		MeldavexCmdResp cmdResp = meldavexCmdResp.getMeldavexCmdResp();
		
		//短信提醒处理
		if (cmdResp instanceof SendSmsRemindResp) {
			logger.b("onEventAsync SmsRemindCmdResp");
			SendSmsRemindResp smsRemindResp = (SendSmsRemindResp)cmdResp;
			int resp = smsRemindResp.getResult();
			// With no listener set, the result code is discarded.
			if(smsRespListener != null){
				logger.c("SmsRemindCmdResp resp type:" +resp);
				smsRespListener.onSmsResp(resp);
			}
			//找回手机，命令号为5
		}else if (5 == cmdResp.getCode()){
			logger.b("onEventAsync FromLookforPhone");
			//手表端发起
			if(cmdResp.getLenCode() == 1){
				// Length code 1 marks a watch-initiated frame, and its single data byte is read as
				// the status, so data must hold at least one byte.
				byte[] data = cmdResp.getData();
				byte lookForStatus = data[0];
				if(lookForPhoneListener != null){
					lookForPhoneListener.onLookForPhoneResp(lookForStatus);
				}
				//手机端取消后手表发送的确认帧
			}else{
				logger.b("findphone手机端取消的，手表发送的确认帧");
			}
		}else {
			logger.b("onEventAsync other");
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	void setSmsRespListener(ISmsRespListener smsRespListener) {
		this.smsRespListener = smsRespListener;
	}

	void setLookForPhoneListener( ILookForPhoneListener lookForPhoneListener){
		this.lookForPhoneListener = lookForPhoneListener;
	}
	
}
