/*
 * Drives APDU traffic to the connected device over BLE: it opens and closes a channel, sends one
 * command or a batch, and returns hex responses. A batch is packed into one frame behind the FFFF
 * marker, and its reply is cut back into per-command strings by parseResponse. Every request goes
 * through sendApduInternal, which checks length, may split the command for devices without 7816
 * support, and lets transmitApdu answer 61xx and 6Cxx status words with follow-up commands.
 * Opening and closing record the outcome in the static ApduChannelState, while splitApdu and
 * isInsEcho read the device held by MeldavexConnHelper.
 */
package com.garbebex.meldavex.ble.apdu;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.exception.BleException;
import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ApduCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ApduResponse;
import com.garbebex.meldavex.util.ApduListNotSupportedException;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.VersionComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  APDU帮助类
 *
 */
public class ApduChannel {
	private static final b_2 LOG = c.a(ApduChannel.class.getSimpleName());
	private static final String TRAFFIC_TAG = "meldavex_traffic";
	private static final String MULTI_FLAG = "FFFF";
	/**
	 * Marker bytes placed at the head of a batched request.
	 */
	private static final byte[] MULTI_FLAG_BYTES = HexCodec.hexToBytes(MULTI_FLAG);
	/**
	 * GET RESPONSE header whose last byte buildGetResponseApdu sets to SW2 of a 61xx reply, so
	 * 6110 gives 00C0000010.
	 */
	private static final byte[] GET_RESPONSE_TEMPLATE = HexCodec.hexToBytes("00C0000000");
	/**
	 * 切快速模式
	 * @param auto
	 * @return
	 */
	private static boolean turnToFast(boolean auto) {
		LOG.c("VG FAST turnToFast...");
		// Stays false when no device is connected or any step throws; it is true when switching is
		// skipped for one of the two device cases below, or when toFastMode reports success.
		boolean result = false;

		try {
			final MeldavexConnHelper meldavexConnHelper = MeldavexConnHelper.getIns();
			final MeldavexDevice meldavexDevice = meldavexConnHelper.getMeldavexDevice();
			if (meldavexDevice == null) {
				LOG.b("VG FAST meldavexDevice == null");
			} else {
				if (meldavexDevice.isUpDevice() && !meldavexDevice.getFuncSupport().isSetBtSpeed()) {
					LOG.c("VG FAST up shortConn, no need turn to fast!");
					result = true;
				} else {
					if (meldavexDevice.getType() == 2 && VersionComparator.isAtLeast("1.67", meldavexDevice.getVersion())) {
						LOG.c("VG FAST old ver w1, no need turn to fast!");
						result = true;
					} else {
						result = meldavexConnHelper.toFastMode(auto);
					}
				}
			}
		} catch (final Exception e) {
			LOG.b("VG FAST turn to fast ble model error!", e);
		}
		return result;
	}

	/**
	 *  切快速模式，auto为false
	 * @return
	 */
	public static boolean turnToFastDefault() {
		return turnToFast(false);
	}

	/**
	 * 以默认timeout打开channel
	 * @return
	 */
	public static boolean turnToFastWithTimeout() {
		// Opens the APDU channel with a 10000 ms timeout rather than calling turnToFast; that
		// value already meets the floor in applyMinChannelTimeout.
		return openChannel(10*1000);
	}
	
	/**
	 * 打开channel
	 * @param timeout
	 * @return
	 */
	public static boolean openChannel(int timeout) {
		ApduCommand cmdApduOpenCh = new ApduCommand(ApduCommand.ApduType.OPEN_CHANNEL, null, false);
		applyMinChannelTimeout(cmdApduOpenCh,timeout);
		// On success the channel is registered under TRAFFIC_TAG in ApduChannelState.
		return openApduChannel(cmdApduOpenCh, TRAFFIC_TAG);
	}
	
	/**
	 * 校验timeout
	 * @param cmdApduOpenCh
	 * @param timeout
	 */

	private static void applyMinChannelTimeout(ApduCommand cmdApduOpenCh,int timeout){
		// Open and close commands both get at least 10000 ms, so a requested 3000 is raised to
		// 10000 while 15000 is kept.
		int minTimeout=10*1000;
		if (timeout < minTimeout) {
			LOG.c("Channel timeout less than {}ms, set to {}ms!",minTimeout,minTimeout);
			timeout = minTimeout;
		}
		cmdApduOpenCh.setTimeout(timeout);
	}
	/**
	 * 打开channel
	 * @param apduCommand
	 * @param channelName
	 * @return
	 */
	public static boolean  openApduChannel(ApduCommand apduCommand,String channelName) {
		LOG.c("open apdu channel");
		boolean openApduChannelReult = false;
		ApduResponse openApduChannelRes = apduCommand.exec();
		if (openApduChannelRes == null) {
			LOG.c("open apdu channel fail");
		} else {
			String resquestStr=HexCodec.bytesToHex(openApduChannelRes.getData());
			// Only a reply whose data, as hex, equals SUCCESS_HEX regardless of case counts as
			// open; a null response or any other data returns false and leaves the state
			// unchanged.
			if(ApduResponse.SUCCESS_HEX.equalsIgnoreCase(resquestStr)){
				openApduChannelReult = true;
				ApduChannelState.open(channelName);
				LOG.c("open apdu channel  success!");
			}else {
				LOG.c("open apdu channel fail");
				openApduChannelReult = false;
			}
		}
		return openApduChannelReult;
	}
	
	/**
	 * 关闭channel
	 * @return
	 */
	public static boolean  closeChannelDefault() {
		int defaultTimeout=10*1000;
		return closeChannel(defaultTimeout);
	}
	/**
	 * 关闭channel
	 * @param timeout
	 * @return
	 */
	public static boolean  closeChannel(int timeout) {
		ApduCommand closeApduCh =new ApduCommand(ApduCommand.ApduType.CLOSE_CHANNEL,null,false);
		applyMinChannelTimeout(closeApduCh, timeout);
		return closeApduChannel(closeApduCh);
	}

	public static boolean  closeApduChannel(ApduCommand closeApduChannel) {
		LOG.c("close apdu channel");
		boolean closeApduChannelReuslt = false;
		ApduResponse closeApduChannelRes = closeApduChannel.exec();
		if (closeApduChannelRes == null) {
			LOG.c("close apdu channel fail");
		} else {
			// Any non-null response counts as closed without its data being examined, and the
			// shared state is reset before returning true.
			closeApduChannelReuslt = true;
			ApduChannelState.close();
			LOG.c("close apdu channel  success!");
		}
		return closeApduChannelReuslt;
	}
	
	/**
	 * APDU发送，默认timeout
	 * @param hexCommand
	 * @return
	 */
	public static String sendApdu(String hexCommand) {
		// A timeout of 0 is raised to 5000 ms by transmitApdu.
		return sendApduWithTimeout(hexCommand,0);
	}
	/**
	 * APDU群 list发送
	 * @param apduList
	 * @return
	 */
	public static List<String> sendApduList(List<String> apduList) {
		return sendApduListWithTimeout(apduList,0);
	}
	
	/**
	 * APDU发送 timeout
	 * @param hexCommand
	 * @param timeout
	 * @return
	 */

	public static String sendApduWithTimeout(String hexCommand, int timeout) {
		List<String> apdusList = new ArrayList<String>();
		apdusList.add(hexCommand);
		List<String> apduRespsList = sendApduListWithTimeout(apdusList, timeout);
		// Returns the first response, or null when the exchange or the parsing yielded nothing.
		if (apduRespsList != null && apduRespsList.size() > 0) {
			return apduRespsList.get(0);
		} else {
			return null;
		}
	}

	/**
	 * APDU群List发送 timeout
	 * @param apdus
	 * @param timeout
	 * @return
	 */
	public static List<String> sendApduListWithTimeout(List<String> apdus, int timeout) {
		// One command is sent as is, while two or more are packed behind MULTI_FLAG_BYTES, with
		// each command's length from HexCodec.lengthToBytes ahead of its bytes; cmdArrFlag then
		// tells the later steps to treat the reply as a batch. A null or empty list leaves apduStr
		// empty, so sendApduInternal throws BleException, which is not caught here.
		boolean cmdArrFlag = false;
		String apduStr = "";
		if (apdus != null && apdus.size() > 0) {
			if (apdus.size() == 1) {
				apduStr = apdus.get(0);
			} else {
				// 组装合并报文
				cmdArrFlag = true;
				byte[] payload = b.a.a.b.b_2.a(MULTI_FLAG_BYTES);
				for (String apdu : apdus) {
					byte[] apduBytes = HexCodec.hexToBytes(apdu);
					payload = b.a.a.b.b_2.a(payload, HexCodec.lengthToBytes(apduBytes.length));
					payload = b.a.a.b.b_2.a(payload, apduBytes);
				}
				apduStr = HexCodec.bytesToHex(payload);
			}
		}
		// APDU交易
		String respStr = sendApduInternal(apduStr, timeout, cmdArrFlag);
		try {
    		// Parsing errors, such as a truncated batched reply, are logged and turned into a null
    		// result.
    		return parseResponse(respStr, cmdArrFlag);
		} catch (Exception e) {
			LOG.b("parser apdu resp exception!!", e);
		}
		return null;
	}

	
	/**
	 * APDU自动进行校验，发送
	 * @param apduStr
	 * @param timeout
	 * @return
	 */
	public static String sendApduAuto(String apduStr, int timeout) {
		// Batch mode is chosen from two checks of apduStr against MULTI_FLAG, so an already packed
		// frame can be passed straight through; the raw response string is returned without
		// parseResponse.
		boolean multiFlag = g.c(apduStr) && g.h(apduStr, MULTI_FLAG);
		return sendApduInternal(apduStr, timeout, multiFlag);
	}

	private static String sendApduInternal(String apduStr,int timeout , boolean multiFlag) {
		// Batched frames need a device with 7816 support; otherwise ApduListNotSupportedException
		// is thrown before anything is sent.
		if (multiFlag && !MeldavexBleComm.getActiveDevice().isSupport7816()) {
			LOG.e("device not Support 7816, cannot send apdu list!");
			throw new ApduListNotSupportedException("device not Support 7816, cannot send apdu list! Use sendSingleApdu.");
		}

		// The limit counts hex characters, so 536 allows 268 bytes, the figure used in the
		// message.
		int maxApduLength = 536;
		String respStr = "";
		
		// APDU长度校验
		if(apduStr.length() > maxApduLength ){
		    LOG.d("apdu lengh over {}",maxApduLength/2);
		    throw new BleException("apdu lengh over " + (maxApduLength/2));
		}
		if(apduStr.length() == 0){
		    LOG.c("apdu lengh error");
		    throw new BleException("apdu lengh is 0");
		}
		
		// APDU拆分
		List<byte[]> apduList = splitApdu(apduStr);
		
		// One part is sent directly. Two parts mean a non-7816 device: the 5-byte header goes
		// first, and the command id it returns is passed as the INS of the second send. If the
		// first send gets no response, respStr stays empty.
		if(apduList.size() == 1){
		    LOG.c("totla apdu to send");
		    respStr = HexCodec.bytesToHex(transmitApdu(apduList.get(0), multiFlag, null, timeout));
		}else{
		    LOG.c("split apdu to send");
		    Map<String, Object> sendResultMap = sendFirstPacket(apduList.get(0));
			if((Boolean)sendResultMap.get("sendResult")){
                respStr = HexCodec.bytesToHex(transmitApdu(apduList.get(1), multiFlag, new byte[] {(Byte)sendResultMap.get("id")}, timeout));
		    }
		}
		LOG.a("APDU util respStr:{}", respStr);
    	return respStr;
	}
	
	/**
	 * 解析响应，多条时格式为：2字节长度 + 数据
	 */
	private static List<String> parseResponse(String apduRespStr, boolean multiFlag) {
		List<String> apduRespsList = new ArrayList<String>();
		if (!multiFlag) {
	    	LOG.a("not multiFlag:{}", apduRespStr);
		    apduRespsList.add(apduRespStr);
		} else {
	    	LOG.a("is multiFlag:{}", apduRespStr);
			int lengthOfData = apduRespStr.length();
			int posOfData = 0;
			while (posOfData < lengthOfData) {
				// Each record is a 2-byte length in 4 hex characters followed by that many bytes,
				// so 0002900000026A82 yields 9000 and then 6A82.
				int respStrLength = Integer.parseInt(apduRespStr.substring(posOfData, posOfData + 4), 16);
				apduRespsList.add(apduRespStr.substring(posOfData +4, posOfData +4+ (respStrLength * 2)));
				posOfData = posOfData +4 + (respStrLength * 2);
			}
		}
		return apduRespsList;
	}

	
	
	private static Map<String,Object> sendFirstPacket(byte[] apduByte){
		ApduCommand sendApduCommand = new ApduCommand(ApduCommand.ApduType.SEND_APDU, apduByte,false);
		ApduResponse apduResponse =  sendApduCommand.exec();
		Map<String,Object> resultMap = new HashMap<String,Object>();
		// sendResult is true whenever any response arrived, without checking its data; id is the
		// command's own id, read after exec.
		resultMap.put("sendResult", apduResponse != null);
		resultMap.put("id", sendApduCommand.getId());
		return resultMap;
	}

	
	
	/**
	 * 发送APDU，单条时处理INS头及61xx/6cxx重发
	 */
	private static byte[] transmitApdu(byte[] apdu, boolean reData, byte[] ins, int timeout) {
		// Each single send gets at least 5000 ms, so the 0 passed by sendApdu becomes 5000.
		int minTimeout=5*1000;
		if (timeout < minTimeout) {
			LOG.c("APDU timeout less than {}ms, set to {}ms!",minTimeout,minTimeout);
			timeout = minTimeout;
		}
		ApduCommand sendApduCommand = new ApduCommand(ApduCommand.ApduType.SEND_APDU, apdu, false);
		sendApduCommand.setTimeout(timeout);
		if (ins != null) {
			sendApduCommand.setIns(ins[0]);
		}
		ApduResponse apduResponse = sendApduCommand.exec();
		if (apduResponse == null) {
			LOG.c("apdu resp is null!!");
			return null;
		} else if (apduResponse.getData() == null || apduResponse.getData().length == 0) {
			LOG.c("apdu resp is null!!");
			return null;
		} else {
			// Batched replies carry several status words, so they are returned whole; single
			// replies enter the loop below.
			if (reData) {
				LOG.c("multi  apdu resp, not check INS 61xx 6cxx, return apdu resp!!");
				return apduResponse.getData();
			} else {
				// Each pass looks at the latest response: an echoed INS byte is stripped first,
				// then a 61 or 6C SW1 triggers a follow-up command whose response is examined on
				// the next pass, and any other status ends the loop with the data. A reply ending
				// 6110 is followed by GET RESPONSE 00C0000010, and one ending 6C20 resends the
				// previous command with its last byte set to 20.
				while (true) {
					LOG.c("single  apdu resp, check is INS");
					if (isInsEcho(sendApduCommand, apduResponse)) {
						LOG.c("is INS, deal INS");
						apduResponse.setData(stripInsHeader(apduResponse));
						if(hasMoreDataStatus(apduResponse)){
							LOG.c("apdu resp with 61xx or 6cxx, deal 61xx or 6cxx");
							byte[] sendData = buildGetResponseApdu(sendApduCommand, apduResponse);
							LOG.c("resend apdu:" + HexCodec.bytesToHex(sendData));
							sendApduCommand = new ApduCommand(ApduCommand.ApduType.SEND_APDU, sendData, false);
							sendApduCommand.setTimeout(timeout);
			        	    apduResponse = sendApduCommand.exec();
						}else{
							LOG.c("apdu resp without 61xx or 6cxx, return resp");
						    return apduResponse.getData();
						}
					} else {
						if(hasMoreDataStatus(apduResponse)){
							LOG.c("apdu resp with 61xx or 6cxx, deal 61xx or 6cxx!!");
						    byte[] sendData = buildGetResponseApdu(sendApduCommand ,apduResponse);
							LOG.c("resend apdu:" + HexCodec.bytesToHex(sendData));
							sendApduCommand = new ApduCommand(ApduCommand.ApduType.SEND_APDU, sendData, false);
							sendApduCommand.setTimeout(timeout);
			        	    apduResponse = sendApduCommand.exec();
						}
						else{
						LOG.c("single  apdu resp, not INS 61xx 6cxx, return apdu resp!!");
						return apduResponse.getData();
						}
					}
				}
			}
		}
	}
	
	private static byte[] buildGetResponseApdu(ApduCommand sendApduCommand,ApduResponse apduResponse){
		byte[] sendData;
		try {
			byte[] bytesData = apduResponse.getData();
			byte sw1 = bytesData[bytesData.length - 2];
			byte sw2 = bytesData[bytesData.length - 1];
			// SW1 and SW2 are the last two bytes of the response. A 61 asks for GET RESPONSE with
			// Le set to SW2, a 6C asks for the same command again with its last byte set to SW2,
			// and any other status, or an array shorter than two bytes, gives null.
			if (0x61 == sw1) {
				LOG.c("gen 61xx apdu");
				sendData = b.a.a.b.b_2.a(GET_RESPONSE_TEMPLATE);
				sendData[sendData.length - 1] = sw2;
			} else if (0x6c == sw1) {
				LOG.c("gen 6cxx apdu");
				sendData = sendApduCommand.getCommandBytes();
				sendData[sendData.length - 1] = sw2;
			} else {
				LOG.e("resp not 61xx nor 6cxx, return null");
				sendData = null;
			}
			} catch (Exception e) {
				LOG.b("gen 61xx 6cxx exp!", e);
				sendData = null;
			}
		return sendData;
	}
	
	private static boolean hasMoreDataStatus(ApduResponse apduResponse){
		byte[] bytesData = apduResponse.getData();
		// Needs at least two bytes of data, otherwise the index throws; only SW1 is examined.
		byte sw1 = bytesData[bytesData.length - 2];
		if (0x61 == sw1) {
			LOG.c("apdu resp with 61xx");
			return true;
		} else if (0x6c == sw1) {
			LOG.c("apdu resp with 6cxx");
			return true;
		} else {
			return false;
		}
	}

	private static boolean isInsEcho(ApduCommand sendApduCommand, ApduResponse apduResponse) {
		MeldavexDevice sd = getCurrentDevice();
		// Devices with 7816 support never prefix the reply with INS; for others the first reply
		// byte is compared with the command's INS byte at index 1.
		if(sd.isSupport7816()){
			LOG.b("7816 no ins in head.");
			return false;
		}
		return sendApduCommand.getCommandBytes()[1] == apduResponse.getData()[0];
	}
	
	private static MeldavexDevice getCurrentDevice() {
		return MeldavexConnHelper.getIns().getMeldavexDevice();
	}
	
	private static byte[] stripInsHeader(ApduResponse apduResponse){
		String hexStr = HexCodec.bytesToHex(apduResponse.getData());
		// Drops the first byte, the two leading hex characters, which hold the echoed INS.
		hexStr = hexStr.substring(2, hexStr.length());
		return HexCodec.hexToBytes(hexStr);
	}

	private static List<byte[]> splitApdu(String apduStr) {
		List<byte[]> apduList = new ArrayList<byte[]>();
		MeldavexDevice sd = getCurrentDevice();

		if (sd.isSupport7816()) {
			LOG.b("7816 apdu not need split!!");
			apduList.add(HexCodec.hexToBytes(apduStr));
		} else {
			// Non-7816 devices take at most 16 hex characters, 8 bytes, in one piece. A longer
			// command is cut after 10 hex characters, so a 13-byte command becomes its 5-byte
			// header and an 8-byte body.
			int apduMaxLength = 16;
			if (apduStr.length() > apduMaxLength) {
				LOG.c("device type=W1,device version<1.68,apdu length>8; apdu need split!!");
				String apduFirstHalf = apduStr.substring(0, 10);
				String apduSecHalf = apduStr.substring(10, apduStr.length());
				byte[] apduFirstHalfByte = HexCodec.hexToBytes(apduFirstHalf); 
				byte[] apduSecHalfByte = HexCodec.hexToBytes(apduSecHalf);
				apduList.add(apduFirstHalfByte);
				apduList.add(apduSecHalfByte);
			} else {
				apduList.add(HexCodec.hexToBytes(apduStr));
			}
		}
		return apduList;
	}
	
}
