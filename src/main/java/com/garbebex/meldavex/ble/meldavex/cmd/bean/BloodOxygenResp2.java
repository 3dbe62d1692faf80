/*
 * Parses a blood-oxygen reply into BloodOxygen records. parseBody first cuts the body into 5-byte
 * slices, then decodes each slice into a time and a value, and appends the result to the list that
 * getBloodOxygenList returns. The number of whole records is kept in heartRateCount.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.ByteConv;
import com.garbebex.meldavex.util.HexUtil;

public class BloodOxygenResp2 extends MeldavexCmdResp {
    private static final Logger LOG = LoggerFactory.getLogger(BloodOxygenResp2.class.getSimpleName());
    private int heartRateCount;
    private List bloodOxygenList = new ArrayList();

    public BloodOxygenResp2(){

    }

    @Override
    public byte getCode() {
        return 0x2b;
    }

    @Override
    public void parseBody(byte[] data) {
        List splitBloodOxygen = new ArrayList();
        // Integer division drops a trailing partial record: a 12-byte body gives 2 records, and
        // its last 2 bytes are never read.
        heartRateCount = data.length / 5;
        LOG.debug("heartxxx 设备返回心率数 --> " + heartRateCount);

        // Each record is 5 bytes: 4 bytes time followed by 1 byte value
        for (int j = 0; j < heartRateCount * 5; j += 5){
            byte[] bloodOxygenLine = ArrayUtils.subarray(data, j, j + 5);
            splitBloodOxygen.add(bloodOxygenLine);
        }

        for (int i = 0; i < splitBloodOxygen.size(); i++){

            byte[] bloodOxygenLineByte = (byte[])splitBloodOxygen.get(i);
            byte[] timeByte = ArrayUtils.subarray(bloodOxygenLineByte, 0, 4);
            int bloodOxygenTime = ByteConv.bytesToInt(timeByte);
            // The value is taken from the fifth byte of the slice and converted by
            // HexUtil.byteToInt.
            int bloodOxygenValue = HexUtil.byteToInt(bloodOxygenLineByte[4]);

            BloodOxygen bloodOxygen = new BloodOxygen(this, bloodOxygenTime, bloodOxygenValue);
            // The list is not cleared first, so parsing a second body on the same object adds to
            // the earlier records.
            bloodOxygenList.add(bloodOxygen);
        }

        LOG.debug("heartxxx 设备返回血氧详情 --> " + bloodOxygenList.toString());
    }

    public List getBloodOxygenList() {
        return bloodOxygenList;
    }

    public int getHeartRateCount() {
        return heartRateCount;
    }
}
