/*
 * Abstract base for a parsed device response. Instances can be chained through next, and parseResp
 * walks the chain until one node's code matches the frame's first byte. The expected layout is
 * code, pairId, subCode, a direction byte that must equal RESP_DIR, a length byte, then the data.
 * Subclasses decode the data in parseBody, and buildFrame puts the same layout back together.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 命令返回的定义
 */
public abstract class MeldavexCmdResp{
	protected static final byte RESP_DIR = 0x01;
	private static final Logger LOG = LoggerFactory.getLogger(MeldavexCmdResp.class.getSimpleName());

	public static byte getRespDir(){
		return RESP_DIR;
	}

	protected byte code;
	
	protected byte pairId;
	
	protected byte subCode;
	
	protected byte lenCode;
	
	protected byte[] data;

	protected byte[] extData;

	protected MeldavexDevice device;

	protected MeldavexCmdResp next;

	public abstract byte getCode();

	public void setPairId(byte pairId) {
		this.pairId = pairId;
	}

	public void setNext(MeldavexCmdResp next) {
		this.next = next;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte getPairId() {
		return pairId;
	}

	public MeldavexCmdResp(){
		// Takes the current device from the connection helper and caches the code from the
		// subclass's getCode.
		device = MeldavexConnHelper.getIns().getMeldavexDevice();
		code = this.getCode();
	}

	public MeldavexCmdResp parseResp(byte[] bs){
		MeldavexCmdResp result = this;
		
		// The direction is checked on every node before the code. A wrong direction ends the parse
		// with null instead of trying the next node.
		if(RESP_DIR != bs[3]){
			LOG.error("cmd resp dir error! cmd:{}",HexUtil.toHex(bs));
			result = null;
		}else if(bs[0] == this.code ){
			
			this.pairId = bs[1];
			this.subCode = bs[2];
			this.lenCode = bs[4]; 
			// A frame of exactly 5 bytes carries no data, and parseBody is not called.
			if(bs.length > 5){
				this.data = ArrayUtils.subarray(bs, 5, bs.length);
				// The first two data bytes are a length field. They are swapped for the
				// comparison, checked against the number of data bytes that follow, and reversed
				// back, so extData keeps wire order for buildFrame.
				if (lenCode == MeldavexCmdCons.LEN_OVER) {
					extData = new byte[] { data[1], data[0] };
					this.data = ArrayUtils.subarray(data, 2, data.length);
					if(data.length != HexUtil.hexToInt(HexUtil.toHex(extData))) {
						LOG.error("extendsLen error!");
						return null;
					}
					ArrayUtils.reverse(extData);
				}
				LOG.debug("dataPacket val:{}",HexUtil.toHex(data));
				this.parseBody(data);
			}
			
		}else if(next != null){
			// An unmatched code is handed down the chain, and that node's result is returned.
			return next.parseResp(bs);
		}else{
			// The end of the chain was reached without a matching code.
			LOG.error("UNKNOW COMMAND TYPE: {};raw: {}",HexUtil.toHex(bs[0]),
                    HexUtil.toHex(bs));
            result = null;
		}
		
		return result;
	}


	/** 处理返回数据 */
	public abstract void parseBody(byte[] bs);

	public void setSubCode(byte subCode) {
		this.subCode = subCode;
	}

	public byte getSubCode() {
		return subCode;
	}

	public void setLenCode(byte lenCode) {
		this.lenCode = lenCode;
	}

	public void setExtData(byte[] extData) {
		this.extData = extData;
	}

	public byte getLenCode(){
		return lenCode;
	}

	public byte[] getData() {
		return data;
	}

	public MeldavexCmdResp getNext() {
		return next;
	}

	public byte[] buildFrame(){
		byte[] result = ArrayUtils.addAll(new byte[]{this.code},
				this.pairId,this.subCode,RESP_DIR,lenCode);
		// The extended-length bytes are inserted only when present, mirroring the LEN_OVER branch
		// of parseResp.
		if (ArrayUtils.isNotEmpty(extData)) {
			result = ArrayUtils.addAll(result, extData);
		}
		result = ArrayUtils.addAll(result, data);
		return result;
	}

    public byte[] getExtData() {
        return extData;
    }

    public MeldavexDevice getDevice() {
        return device;
    }
}
