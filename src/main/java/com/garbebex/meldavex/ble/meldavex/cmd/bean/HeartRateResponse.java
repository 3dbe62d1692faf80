/*
 * Decodes a 0x27 heart-rate reply into HeartRate objects. parseBody splits the body into 5-byte
 * records and reads from each a 4-byte time through ByteConv.bytesToInt and one unsigned bpm byte.
 * It appends each pair to heartRates, and getHeartRateCount reports how many whole records were
 * found.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.util.ArrayList;
import java.util.List;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心率响应消息.
 */
public class HeartRateResponse extends MeldavexCmdResp {
    private static final Logger logger = LoggerFactory.getLogger(HeartRateResponse.class.getSimpleName());

    private int heartRateCount;

    private List heartRates;

    public HeartRateResponse() {
        heartRates = new ArrayList();
    }

    @Override
    public byte getCode() {
        return 0x27;
    }

    @Override
    public void parseBody(byte[] data) {
        List heartrateList = new ArrayList();

        // 将传过来的数据，以每段5字节进行分割
        this.heartRateCount = data.length / 5;
        logger.debug("VG HEART 设备返回心率数 --> " + heartRateCount);

        // Integer division drops a trailing partial record: a 12-byte body gives a count of 2,
        // slices bytes 0-4 and 5-9, and ignores the last 2 bytes.
        for (int i = 0; i < this.heartRateCount * 5; i += 5) {
            byte[] oneDateBytes = ArrayUtils.subarray(data, i, i + 5);
            heartrateList.add(oneDateBytes);
        }

        // 将每段自节中的心率时间和心率值，解析出来，存入心率对象中，并加入心率列表里
        for (int i = 0; i < heartrateList.size(); i++) {
            byte[] oneDateBytes = (byte[]) heartrateList.get(i);
            
            // 解析出心率时间
            byte[] timeBytes = ArrayUtils.subarray(oneDateBytes, 0, 4);
            int heartRateTime = ByteConv.bytesToInt(timeBytes);
            
            // 解析出该时间点对应的心率值
            int bmp = oneDateBytes[4] & 0xff;
            
            // The bpm passed here was masked with 0xff, so a raw byte 0xB4 becomes 180 rather than
            // -76.
            HeartRate oneHeartRate = new HeartRate(this, heartRateTime, bmp);
            // heartRates is only created in the constructor, so a second parseBody call on one
            // instance appends its records after the first batch.
            this.heartRates.add(oneHeartRate);
        }
        logger.debug("VG HEART 设备返回心率详情 --> " + heartRates.toString());
    }

    public List getHeartRates() {
        return this.heartRates;
    }

    public int getHeartRateCount() {
        return this.heartRateCount;
    }

}
