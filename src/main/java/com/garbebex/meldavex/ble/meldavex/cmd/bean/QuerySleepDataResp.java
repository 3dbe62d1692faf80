/*
 * Parses the code 0x17 sleep reply, starting with a check of the body length against a declared
 * length. That length comes from the one-byte length code when it is not -1, and from extData
 * otherwise. On a mismatch, every field keeps its default. Otherwise it reads a 4-byte start
 * minute, a 2-byte minute count and that many detail bytes. Detail is kept only when the count is
 * nonzero and the declared length equals the count plus 6.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询实时睡眠数据
 */
public class QuerySleepDataResp extends MeldavexCmdResp {

    private static final String LOG_PREFIX = "NEWSLEEP：";

    private static final Logger LOG = LoggerFactory.getLogger(QuerySleepDataResp.class.getSimpleName());

    /** 返回的数据总长度 */
    private Short dataLength = 0;
    /** 开始时间(分钟) */
    private int startMinute = 0;
    /** 连续分钟数 */
    private short continueMinute = 0;
    /** 睡眠数据 */
    private byte[] sleepDetailData = null;

    @Override
    public byte getCode() {
        return (byte) 0x17;
    }

    @Override
    public void parseBody(byte[] body) {

        boolean headDataIsLegal = true;

        if(this.getLenCode() != -1){
            // The one-byte length code fills the first of two bytes, and the second stays zero
            // before conversion to a short.
            byte[] bytes = new byte[2];
            bytes[0] = this.getLenCode();
            dataLength = ByteConv.bytesToShort(bytes);
            LOG.info(LOG_PREFIX + "dataLength = " + dataLength);
            if(body.length != dataLength.shortValue()){
                headDataIsLegal = false;
                body = null;
            }
        } else {
            dataLength = ByteConv.bytesToShort(extData);
            LOG.info(LOG_PREFIX + "dataLength = " + dataLength);
            if(body.length != dataLength.shortValue()){
                headDataIsLegal = false;
                body = null;
            }
        }

        if(headDataIsLegal){
            startMinute = ByteConv.bytesToInt(ArrayUtils.subarray(body,0,4));
            LOG.info(LOG_PREFIX + "startMinute = " + startMinute);
            continueMinute = ByteConv.bytesToShort(ArrayUtils.subarray(body,4,6));
            LOG.info(LOG_PREFIX + "continueMinute = " + continueMinute);
            // For example, a count of 10 requires a declared length of 16. A 6-byte body has the
            // header only and no detail.
            if (continueMinute == 0 || dataLength <= 6 || dataLength != (continueMinute+6)) {
                LOG.warn(LOG_PREFIX + "watch response no detail sleep data...");
            } else {
                LOG.debug(LOG_PREFIX + "watch respone detail sleep data...");
                sleepDetailData = ArrayUtils.subarray(body, 6, continueMinute+6);
            }
        }
    }

    public Short getDataLength() {
        return dataLength;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public short getContinueMinute() {
        return continueMinute;
    }

    public byte[] getSleepDetailData() {
        return sleepDetailData;
    }
}
