/*
 * Keeps state between rounds of one flow: business stays fixed, while taskIndex and expectedSw are
 * updated while handling a TSM reply and read when the next upload is built. run posts the first
 * message to AppConfig.Url. handleApduList then either ends the flow and reports to
 * responseHandler, or runs the commands and hands the last index and response to messageHandler as
 * message 1. processRapdu turns that result into the next post.
 */
package com.mellebex.lorvitro.card;

import android.os.Message;

import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.tsm.BaseMessageInfo;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.Http4Xml;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.mellebex.lorvitro.util.XmlParserUtil;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 一次TSM流程：提交首条报文；TSM应答带指令时在设备上依次执行，到第一条状态字不符的指令为止，
 * 把最后执行的一条的应答交给 {@link ApduMessageHandler}，由它另起线程上传（processRapdu），
 * 如此往复，直到TSM应答流程结束（finishFlag 00）。
 */
class ApduRequestUtil implements Runnable {

	/**
	 * The same limit is passed to powerOn and to every exchangeWithData call.
	 */
	static final long APDU_TIME_OUT = 20 * 1000;

	final String tag = "ApduRequestUtil";
	/** 应答报文中业务节点的名字 */
	final String rootTag = "business";
	/** 操作类型：112下载、113删除、114同步 */
	final int type;
	final LorvitroReader reader;
	final ResponseHandler responseHandler;

	private final String business;
	private final String firstXml;
	private final ApduMessageHandler messageHandler;
	/**
	 * Starts at 1 and is replaced by each reply's TaskIndex when present; every upload carries the
	 * latest value.
	 */
	private int taskIndex = 1;
	/**
	 * Matched with String.contains, so a status word passes whenever its four hex digits appear
	 * anywhere in this string.
	 */
	private String expectedSw = "";

	/**
	 * 须在有Looper的线程上创建：指令应答经该线程的 {@link ApduMessageHandler} 转交上传。
	 */
	ApduRequestUtil(int type, String business, String firstXml, LorvitroReader reader, ResponseHandler responseHandler) {
		this.type = type;
		this.business = business;
		this.firstXml = firstXml;
		this.reader = reader;
		this.responseHandler = responseHandler;
		this.messageHandler = new ApduMessageHandler(this);
	}

	@Override
	public void run() {
		post(firstXml);
	}

	private void post(String xml) {
		Http4Xml.doPostSubmit(AppConfig.Url, xml, new ApduHttpCallback(this));
	}

	/**
	 * TSM应答成功（1000000）后：流程结束则下电并回调结果，否则执行下发的指令。
	 */
	void handleApduList(int type, List<BaseMessageInfo> list, String body) {
		List apdus = XmlParserUtil.getApduNext(body);
		// Read by plain substring search; when the tag is absent the previous value stays, and the
		// text must be a decimal integer after trimming.
		String index = StringUtils.substringBetween(body, "<TaskIndex>", "</TaskIndex>");
		if (index != null) {
			taskIndex = Integer.parseInt(index.trim());
		}
		// A null or empty command list powers the reader off and ends the flow as a failure.
		if (apdus == null || apdus.isEmpty()) {
			reader.powerOff();
			responseHandler.sendFailureMessage(type, new Error("服务器返回数据为空"));
			return;
		}
		Apdu first = (Apdu) apdus.get(0);
		// A result on the first entry ends the flow and the other entries are ignored; success
		// reports list's first item, failure its operationDes.
		if (first.getResult() != null) {
			// 流程结束：00成功，01失败
			reader.powerOff();
			if ("00".equals(first.getResult())) {
				responseHandler.sendSuccessMessage(type, list.get(0));
			} else {
				responseHandler.sendFailureMessage(type, new Error(list.get(0).getOperationDes() + ""));
			}
			return;
		}
		try {
			if (!reader.isPowerOn() && reader.powerOn(APDU_TIME_OUT) == null) {
				responseHandler.sendFailureMessage(type, new Error("设备上电失败"));
				return;
			}
			int lastIndex = 0;
			String lastResponse = "";
			// Commands run in order until the first response whose status word is missing or
			// unexpected; lastIndex and lastResponse then describe that command, or the final one
			// when all pass.
			for (Object item : apdus) {
				Apdu apdu = (Apdu) item;
				LorvitroLogUtil.i(tag, "capdu:" + apdu.getRapdu());
				byte[] response = reader.exchangeWithData(DataConvertUtil.hexStringToBytes(apdu.getRapdu()), APDU_TIME_OUT);
				lastIndex = apdu.getIndex();
				expectedSw = apdu.getSw();
				// A null response becomes an empty string, which fails the length check below and
				// stops the loop.
				lastResponse = response == null ? "" : DataConvertUtil.bytesToHexString(response).toUpperCase(Locale.ROOT);
				LorvitroLogUtil.i(tag, "rapdu:" + lastResponse);
				// Example: response 0102039000 has status word 9000; with expectedSw 9000 the loop
				// goes on, and otherwise it breaks.
				if (lastResponse.length() < 4 || !expectedSw.contains(lastResponse.substring(lastResponse.length() - 4))) {
					break;
				}
			}
			Message message = messageHandler.obtainMessage(1, new Object[]{lastIndex, lastResponse});
			messageHandler.sendMessage(message);
		} catch (ConnectException | TimeoutException | TransportException e) {
			LorvitroLogUtil.e(tag, "apdu ex:" + e);
			reader.powerOff();
			responseHandler.sendFailureMessage(type, new Error("设备通讯异常:" + e.getMessage()));
		}
	}

	/**
	 * 上传一条指令的执行结果：数据、状态字，以及状态字是否符合期望（00符合，01不符）。
	 */
	void processRapdu(int apduIndex, String response) {
		// A response shorter than four characters gives empty sw and data, and so result 01.
		String sw = response.length() < 4 ? "" : response.substring(response.length() - 4);
		String data = response.length() < 4 ? "" : response.substring(0, response.length() - 4);
		// Example: response AABB9000 with expectedSw 9000 gives data AABB, sw 9000 and result 00.
		String result = !sw.isEmpty() && expectedSw.contains(sw) ? "00" : "01";
		post(XmlCreateUtil.createOprAppletXmlNext(business, result, taskIndex, apduIndex, data, sw));
	}
}
