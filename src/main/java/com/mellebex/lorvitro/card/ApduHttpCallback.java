/*
 * Receives the outcome of an HTTP request made for an ApduRequestUtil and drives its next step,
 * reading type, tag, reader, rootTag and responseHandler from that shared object. A transport
 * error or a non-200 status ends the operation with a failure on responseHandler. A 200 body is
 * parsed as XML into BaseMessageInfo entries. If the first entry carries operationResult 1000000,
 * the list goes to handleApduList; otherwise the reader is powered off and a failure is sent.
 */
package com.mellebex.lorvitro.card;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.Http4Xml;
import com.mellebex.lorvitro.util.XmlParserUtil;
import com.lorvitro.se.ConnectException;

import java.util.List;

/**
 * 做http请求后的回调
 */
class ApduHttpCallback implements Http4Xml.HttpRequest {
	
	final ApduRequestUtil util;
	
	ApduHttpCallback(ApduRequestUtil apduRequestUtil) {
		this.util = apduRequestUtil;
	}
	
	@Override
	public void sendHttpException(Exception e) {
		LorvitroLogUtil.e(util.tag, "==Exception:" + e);
		
		/* 关闭SE通道 */
		try {
			// The SE channel is powered down before the failure is reported; a ConnectException
			// here is only printed, and the failure is still sent.
			if (util.reader.isPowerOn()) {
				util.reader.powerOff();
			}
		} catch (ConnectException e1) {
			e1.printStackTrace();
		}
		
		util.responseHandler.sendFailureMessage(
				util.type, new Error("服务器连接异常:" + e));
	}

	@Override
	public void sendHttpResult(int statusCode, String body) {
		if(statusCode == 200) {
			LorvitroLogUtil.i(util.tag, "服务器响应码200");
		} else {
			LorvitroLogUtil.e(util.tag, "服务器响应码非200--code:" + statusCode);
			util.responseHandler.sendFailureMessage(util.type, new Error("服务器返回响应码:" + statusCode));
			// Returns without touching the reader, so on a non-200 status the channel keeps its
			// current power state.
			return;
		}
		
		switch (util.type) {
		case 112:	//应用下载
			LorvitroLogUtil.i(util.tag, "【MT】--[24][应用下载]:" + body);
			break;
		case 113:	//应用删除 
			LorvitroLogUtil.i(util.tag, "【MT】--[24][应用删除]:" + body);
			break;
		case 114:
			LorvitroLogUtil.i(util.tag, "【MT】--[60][信息同步]:" + body);
			break;
		default:
			break;
		}
		
		// 把解析结果存入list中
		List<BaseMessageInfo> list = XmlParserUtil.parseXml2List(body, util.rootTag, BaseMessageInfo.class);
		
		// Only the first parsed entry is checked: operationResult 1000000 passes the whole list
		// and the raw body on, and any other code ends the operation.
		if(list.get(0).getOperationResult() == 1000000) {	//处理指令
			util.handleApduList(util.type, list, body);
		}else {
			/**  1000000 ≠ operationResult */
			if(util.reader != null) {
				util.reader.powerOff();
			}
			util.responseHandler.sendFailureMessage(util.type, new Error("服务器返回数据为空"));
		}
	}
}
