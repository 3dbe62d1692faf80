/*
 * Parses reply 43 into fixed five-byte records, each turned into a time and a value held by the
 * inner BloodOxygen class. parseResponse first splits the body into record chunks, then reads each
 * chunk and appends the result to the list created in the constructor. getHeartRateCount and
 * getBloodOxygenList give the outcome once parsing is done.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.ByteCodec;
import com.garbebex.meldavex.util.HexCodec;

import java.util.ArrayList;
import java.util.List;

public class HeartRateResp extends BaseResp2 {

    private static final b.c.b_2 LOG = b.c.c.a(HeartRateResp.class.getSimpleName());

    private int heartRateCount; //心率次数
    private List<BloodOxygen> bloodOxygenList;  //心率详细信息


    public HeartRateResp(){
        bloodOxygenList = new ArrayList<>();
    }

    public List<BloodOxygen> getBloodOxygenList() {
        return bloodOxygenList;
    }

    public int getHeartRateCount() {
        return heartRateCount;
    }

    @Override
    public byte getCommandId() {
        return 43;
    }

    /**
     *  设备返回参数：每条记录5字节，前4字节：时间，第5字节：数值
     * @param data
     */
    @Override
    public void parseResponse(byte[] data) {
        List<byte[]> subData = new ArrayList<byte[]>();
        int part = 5;
        // Integer division drops a partial record: a 12-byte body gives 2 records, and its last 2
        // bytes are never read.
        heartRateCount = data.length / part;
        LOG.b("heartxxx 设备返回心率数 --> " + heartRateCount);
        // The bound heartRateCount*part keeps each chunk's end offset i+part within data.length;
        // for a 12-byte body, i takes 0 and then 5.
        for(int i=0; i< heartRateCount*part; i+=part){
            byte[] chunk = b.a.a.b.b_2.a(data,i,i+part);
            subData.add(chunk);
        }

        for(int i=0; i< subData.size(); i++){
            byte[] temp = subData.get(i);
            // The time comes from ByteCodec.toInt over offsets 0 to 4 of the chunk, and the value
            // from index 4 through HexCodec.toUnsignedInt.
            int hTime = ByteCodec.toInt(b.a.a.b.b_2.a(temp,0,4));
            int hValue = HexCodec.toUnsignedInt(temp[4]);
            BloodOxygen BloodOxygen = new BloodOxygen(hTime, hValue);
            // The list is never cleared, so parsing a second reply on the same object appends to
            // the records of the first.
            bloodOxygenList.add(BloodOxygen);

        }

        LOG.b("heartxxx 设备返回血氧详情 --> " + bloodOxygenList.toString());

    }

    //设备返回血氧详细信息
    public class BloodOxygen{
        /**
         * As a non-static inner class, each BloodOxygen holds a reference to the HeartRateResp
         * that created it and can only be built through such an instance.
         */
        private int time;
        private int value;

        public BloodOxygen(int time, int value){
            this.time = time;
            this.value = value;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "BloodOxygen{" +
                    "bloodOxygenTime=" + time +
                    ", bloodOxygenValue=" + value +
                    '}';
        }
    }

}
