/*
 * Drives a Bluetooth card module through the UpBtDev held by UpBLEHelper, turning each public call
 * into synchronous module commands (connect, reset, disconnect, info, APDU) and mapping the
 * replies to strings, ints or byte arrays. Every operation starts with connOk, and the
 * APDU-sending ones also pass through atr. Device status steers the flow: 16 and 17 (logged as S1)
 * must first be powered up by local_init, 18 (S2) gets a reset before APDUs, and other values
 * proceed directly. setCmdTrans must run before local_openLogicChannel so the Channel it builds
 * gets a transport.
 */
package com.unionpay.blepayservice;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApdu;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApduResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtr;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtrResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnectResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnectResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCInfo;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCInfoResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 蓝牙设备相关操作类
 */
public class WdBleFunc {

	private static final String TAG = WdBleFunc.class.getSimpleName();
	private static final Logger LOGGER = LoggerFactory.getLogger(TAG);
	/**
	 * Transport passed into each Channel built by local_openLogicChannel; null until setCmdTrans
	 * is called.
	 */
	private IBLETransCMDService cmdTrans;
	/**
	 * Most recent channel returned by local_openLogicChannel; each successful open replaces it.
	 */
	private Channel logicalChannel;

	/**
	 * 连接是否正常检测函数（同时检测设备连接）
	 * 
	 * @return 已连接的设备，未连接返回null
	 */
	private UpBtDev connOk() {
		UpBtDev upBtDev = UpBLEHelper.getIns().getUpBtDev();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - connOk: return null for noDev");
			return null;
		}

		// Only a connection status of 0 counts as connected; any other value makes every caller
		// treat the device as absent.
		if (UpBLEHelper.getIns().getUpBtDev().getConnStatus() != 0) {
			LOGGER.warn(TAG + " - connOk: return null for not conn");
			return null;
		}
		LOGGER.debug(TAG + " - connOk: return true");

		return upBtDev;
	}

	/**
	 * 复位模块IC状态
	 * 
	 * @return 复位成功或无需复位返回true
	 */
	private boolean atr() {
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - atr: return null for conn not Ok");
			return false;
		}

		// These are the statuses local_init answers with a connect command, so no reset is
		// attempted until that has succeeded.
		if (17 == upBtDev.getStatus()
				|| 16 == upBtDev.getStatus()) {
			LOGGER.warn(TAG + " - atr: return null for S1");
			return false;
		}

		if (18 != upBtDev.getStatus()) {
			// 直接返回，没有操作
			LOGGER.info(TAG + " - atr: return true for S3");
			return true;
		}

		CmdBTCAtr cmdAtr = new CmdBTCAtr();
		CmdBTCAtrResp resp = (CmdBTCAtrResp) cmdAtr.sendSync();
		if (UpBLEHelper.isBTC_IO_OK(resp)) {
			LOGGER.info("atr 已复位！");
			return true;
		}

		LOGGER.warn("atr 复位失败！");
		return false;
	}

	/**
	 * 取模块MAC地址；
	 * 
	 * @return 未连接返回null
	 */
	public String getDevMac() {
		UpBtDev upBtDev = connOk();
		if (upBtDev == null)
			return null;
		else
			return upBtDev.getMac();
	}

	/**
	 * 取模块IC状态；
	 * 
	 * @return ((短类型)IC_STATS(2)||(短类型)OPERATIONMODES(2)
	 */
	public String local_bleSEStatus() {
		LOGGER.info(TAG + " - local_bleSEStatus: enter");
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - local_bleSEStatus: return 0000 for noDev");
			return "0000";
		}
		int devStatus = upBtDev.getStatus();
		// Statuses 18 and 19 both report "0101"; any other status on a connected device reports
		// "0100", and no device reports "0000".
		if (18 == devStatus) {
			LOGGER.info(TAG
					+ " - local_bleSEStatus: return 0101, status is S2");
			return "0101";
		}

		if (19 == devStatus) {
			LOGGER.info(TAG
					+ " - local_bleSEStatus: return 0101, status is S3");
			return "0101";
		}

		LOGGER.warn(TAG + " - local_bleSEStatus: return 0100 for devStatus:{}",
				devStatus);
		return "0100";
	}

	/**
	 * 关闭逻辑信道；
	 * 
	 * @return 成功返回0，失败返回-1
	 */
	public int local_closeLogicChannel(int channelId) {
		// channelId is only logged; the same disconnect command is sent whatever its value, with a
		// 15000 timeout.
		LOGGER.info(TAG + " - local_closeLogicChannel: enter; chId:{}",
				channelId);
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn("local_closeLogicChannel 下电失败 for not conn！");
			return UpTsmCons.ERROR_TSM_NOT_CONNECTED;
		}

		CmdBTCDisConnect cmdDisConn = new CmdBTCDisConnect();
		cmdDisConn.setTimeOut(15000);
		CmdBTCDisConnectResp resp = (CmdBTCDisConnectResp) cmdDisConn
				.sendSync();
		if (UpBLEHelper.isBTC_IO_OK(resp)) {
			LOGGER.info("local_closeLogicChannel 已下电！");
			return UpTsmCons.SUCCESS_TSM_CONNECTED;
		}

		LOGGER.warn("local_closeLogicChannel 下电失败！");
		return UpTsmCons.ERROR_TSM_NOT_CONNECTED;
	}

	/**
	 * 获取模块板卡信息接口；
	 * 
	 * @return 返回模块信息数据域
	 */
	public String local_getBTCInfo() {
		LOGGER.info(TAG + " - local_getBTCInfo: enter");
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - local_getBTCInfo: return null for not conn");
			return null;
		}

		CmdBTCInfo cmdInfo = new CmdBTCInfo();
		CmdBTCInfoResp resp = (CmdBTCInfoResp) cmdInfo.sendSync();
		// The data is read before the IO check but is converted and returned only when the command
		// succeeded.
		byte[] data = resp.getData();
		if (UpBLEHelper.isBTC_IO_OK(resp)) {
			LOGGER.info("local_getBTCInfo 已获取信息！");
			return HexUtil.bytesToHex(data).toUpperCase();
		}

		LOGGER.warn("local_getBTCInfo 获取信息失败！");
		return null;
	}

	/**
	 * 获取CPLC数据接口；
	 * 
	 * @return 返回CPLC数据,失败返回null
	 */
	public String local_getCPLCInfo() {
		LOGGER.info(TAG + " - local_getCPLCInfo: enter");
		if (!atr()) {
			LOGGER.warn("local_getCPLCInfo error for atr fail！");
			return null;
		}

		// SELECT with an empty AID (Lc 00), sent before the GET DATA for tag 9F7F below.
		String getCplcCmd = "00A4040000";
		CmdBTCApdu cplcCmd = new CmdBTCApdu(getCplcCmd);
		CmdBTCApduResp cplcResp = (CmdBTCApduResp) cplcCmd.sendSync();
		if (UpBLEHelper.isBTC_IO_OK(cplcResp)) {
			LOGGER.info("local_getCPLCInfo 发送成功00A4040000！");
			String cmd = "80CA9F7F00";
			byte[] cmc = HexUtil.hexToBytes(cmd);
			CmdBTCApdu getDataCmd = new CmdBTCApdu(cmd);
			CmdBTCApduResp getDataResp = (CmdBTCApduResp) getDataCmd.sendSync();
			if (UpBLEHelper.isBTC_IO_OK(getDataResp)) {
				LOGGER.info("local_getCPLCInfo 发送成功！");
				byte[] resData = getDataResp.getData();
				// The first response byte picks the next step: 0x61 asks for a GET RESPONSE whose
				// length is the second byte, 0x6C asks to repeat GET DATA with that byte as Le,
				// and anything else is parsed as the CPLC itself. Example: data 61 2D leads to
				// 00C000002D, data 6C 2D to 80CA9F7F2D.
				if (resData[0] == 0x61) {
					byte[] cmdGetResp = new byte[] { 0x00, (byte) 0xC0, 0x00,
							0x00, 0x00 };
					cmdGetResp[4] = resData[1];
					cmc = cmdGetResp;
				} else if (resData[0] == 0x6C) {
					// cmc still holds the GET DATA bytes here, so only its last (Le) byte is
					// replaced.
					cmc[cmc.length - 1] = resData[1];
				} else {// 00C0数据不需要发送
					String[] nodes = { "9F7F" };
					// Returns the value after tag 9F7F and its one-byte length, or null if
					// parseData fails.
					String cplcRes = parseData(HexUtil.bytesToHex(resData),
							nodes, 0);
					LOGGER.info("CPLC is {}", cplcRes);
					return cplcRes;
				}

				CmdBTCApdu getRespCmd = new CmdBTCApdu(HexUtil.bytesToHex(cmc));
				CmdBTCApduResp getRespCmdResp = (CmdBTCApduResp) getRespCmd
						.sendSync();
				if (UpBLEHelper.isBTC_IO_OK(getRespCmdResp)) {
					LOGGER.info("local_getCPLCInfo 发送成功00CO！");
					byte[] cplcInfo = getRespCmdResp.getData();
					String[] nodes = { "9F7F" };
					String cplcRes = parseData(HexUtil.bytesToHex(cplcInfo),
							nodes, 0);
					LOGGER.info("CPLC res is {}", cplcRes);
					return cplcRes;
				} else {
					LOGGER.warn("local_getCPLCInfo 发送失败00C0！");
					return null;
				}
			} else {
				LOGGER.warn("local_getCPLCInfo 发送失败！");
				return null;
			}
		}

		LOGGER.warn("local_getCPLCInfo 发送失败00A4040000！");
		return null;
	}

	/**
	 * 启动模块initial操作；
	 * 
	 * @return 成功返回0，失败返回-1
	 */
	public int local_init() {
		LOGGER.info(TAG + " - local_init: enter");
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - local_init: return -1 for not conn");
			return -1;
		}

		int devStatus = upBtDev.getStatus();
		// Only statuses 16 and 17 get a connect command; every other status returns 0 without any
		// module I/O.
		if ((17 == devStatus)
				|| (16 == devStatus)) {
			LOGGER.info(TAG + " - local_init: need Connect");
			CmdBTCConnect cmdConn = new CmdBTCConnect();
			CmdBTCConnectResp resp = (CmdBTCConnectResp) cmdConn.sendSync();
			if (UpBLEHelper.isBTC_IO_OK(resp)) {
				LOGGER.info("local_init succ!");
				LOGGER.info("local_init 已上电！");
				return 0;
			}

			LOGGER.warn("local_init 上电失败！");
			return -1;
		}

		LOGGER.info(TAG + " - local_init: return 0 for no need connect:{}",
				devStatus);
		return 0;
	}

	/**
	 * 打开逻辑信道
	 * 
	 * @param selectApplet
	 *            : 要选择的应用AID
	 * @return 打开的逻辑信道，失败返回null
	 */
	public Channel local_openLogicChannel(byte[] selectApplet) {
		LOGGER.info(TAG + " - local_openLogicChannel: enter; AID:{}",
				HexUtil.bytesToHex(selectApplet));

		if (!atr()) {
			LOGGER.warn("local_openLogicChannel error for atr fail！");
			return null;
		}

		// SELECT by AID: header 00A40400, a one-byte Lc, then the AID. A 7-byte AID gives Lc 07;
		// the (byte) cast keeps only the low 8 bits, so lengths above 255 wrap.
		String strSendApdu = "00A40400"
				+ HexUtil.byteToHex((byte) selectApplet.length)
				+ HexUtil.bytesToHex(selectApplet);
		CmdBTCApdu cmdApdu = new CmdBTCApdu(strSendApdu);
		CmdBTCApduResp resp = (CmdBTCApduResp) cmdApdu.sendSync();

		if (UpBLEHelper.isBTC_IO_OK(resp)) {
			LOGGER.info("local_openLogicChannel 发送成功！");

			LOGGER.debug(TAG + " - local_openLogicalChannel: done, cmdTrans is " + cmdTrans);
			String selResp = HexUtil.bytesToHex(resp.getData()).toUpperCase();
			LOGGER.debug("local_openLogicChannel selResp:{}", selResp);

			// The channel number is always 0; it carries the uppercase SELECT response and
			// whatever cmdTrans holds, which is null unless setCmdTrans was called.
			logicalChannel = new Channel(0, selResp,
					cmdTrans);
			return logicalChannel;
		} else {
			byte[] sResp = resp.getResCode();
			LOGGER.warn(TAG + " - local_openLogicalChannel: ret is " + HexUtil.bytesToHex(sResp));

			LOGGER.warn("local_openLogicChannel 发送失败！");
			return null;
		}
	}

	/**
	 * 透传指令接口；
	 * 
	 * @param xmitReqData
	 *            ：待发送的APDU数据
	 * @return 卡返回的数据，失败返回空数组
	 */
	public byte[] local_transmit(byte[] xmitReqData) {
		LOGGER.info(TAG + " - local_transmit: enter APDU:{}", HexUtil.bytesToHex(xmitReqData));

		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG + " - local_transmit: return null for not conn");
			// Failures return an empty array rather than null, so callers must check the length.
			return new byte[0];
		}

		CmdBTCApdu cmdApdu = new CmdBTCApdu(HexUtil.bytesToHex(xmitReqData));
		cmdApdu.setTimeOut(20000);
		CmdBTCApduResp resp = (CmdBTCApduResp) cmdApdu.sendSync();
		if (UpBLEHelper.isBTC_IO_OK(resp)) {
			LOGGER.debug("local_transmit 发送成功！");
			return resp.getData();
		}

		LOGGER.warn("local_transmit 发送失败！");
		return new byte[0];
	}

	/**
	 * 根据设备状态判断透传是否已关闭
	 *
	 * @return 未连接或状态为S1时返回true，否则返回false
	 */
	public boolean local_transmit_Close() {
		LOGGER.info(TAG + " - local_transmit_Close: enter");
		UpBtDev upBtDev = connOk();
		if (upBtDev == null) {
			LOGGER.warn(TAG
					+ " - local_transmit_Close: return true for not conn");
			return true;
		}

		int devStatus = upBtDev.getStatus();
		// No connection and statuses 16 or 17 count as closed; 18 and every other status count as
		// open, differing only in log level.
		if (17 == devStatus
				|| 16 == upBtDev.getStatus()) {
			LOGGER.warn(TAG + " - local_transmit_Close: return true for S1");
			return true;
		}

		if (18 == devStatus) {
			LOGGER.warn(TAG + " - local_transmit_Close: return false for S2");
			return false;
		}

		LOGGER.info(
				TAG + " - local_transmit_Close: return false for S3, status:{}",
				devStatus);
		return false;
	}

	/**
	 * 设置请求到的cmdTrans实例
	 *
	 * @param trans cmdTrans实例
	 */
	public void setCmdTrans(IBLETransCMDService trans) {
		this.cmdTrans = trans;
	}

	/**
	 * 解析数据
	 */
	private String parseData(String strRecvData, String[] strUnionNodes,
			int nowNode) {
		// Walks nested tags in a hex string: finds strUnionNodes[nowNode], reads the next two hex
		// characters as a byte length, then either recurses into the text after them with the next
		// tag or, at the last tag, returns that many bytes (twice as many characters). Example:
		// "9F7F03AABBCC9000" with {"9F7F"} finds the tag at 0, length 03, and returns "AABBCC".
		if (strRecvData == null || strUnionNodes == null) {
			LOGGER.debug(TAG + " - parseData : empty data or empty keyword !");
			return null;
		} else {
			int currentPos = strRecvData.indexOf(strUnionNodes[nowNode]);
			if (currentPos != -1) {
				int dataLen = strRecvData.length();
				int keyLen = strUnionNodes[nowNode].length();
				// The second test implies the first; it demands at least one character after the
				// length byte, so a tag with length 00 at the very end yields null.
				if ((currentPos + keyLen < dataLen)
						&& (currentPos + keyLen + 2 < dataLen)) {
					// The length is a single byte, so one value covers at most 255 bytes (510
					// characters).
					int keyDataLen = Integer.parseInt(strRecvData.substring(
							currentPos + keyLen, currentPos + keyLen + 2), 16);
					String keyData = strRecvData.substring(currentPos + keyLen
							+ 2);
					// For intermediate tags the declared length is not applied; the whole
					// remainder is searched for the next tag.
					if (nowNode < (strUnionNodes.length - 1)) {
						return parseData(keyData, strUnionNodes, nowNode + 1);
					} else {
						// A declared length longer than the remaining text returns null instead of
						// a truncated value.
						if (keyDataLen * 2 > keyData.length()) {
							LOGGER.debug(TAG
									+ " - parseData : invalid data length, break parse 2nd !");
							return null;
						}
						return keyData.substring(0, keyDataLen * 2);
					}
				} else {
					LOGGER.debug(TAG
							+ " - parseData : invalid data length,break parse 1st !");
					return null;
				}
			} else {
				LOGGER.debug(TAG + " - parseData : couldn't find the keyword "
						+ strUnionNodes[nowNode] + " !");
				LOGGER.debug(TAG + " - parseData : the content of data is "
						+ strRecvData + " !\n");
				return null;
			}
		}
	}
}
