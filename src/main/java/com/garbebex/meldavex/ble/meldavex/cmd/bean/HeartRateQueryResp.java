/*
 * Parses the reply to command 0x27 into a list of HeartrateItem records of five bytes each: four
 * bytes for a time and one for the rate. parseResponse sets heartrateCount from the reply length
 * and appends one item per record to the heartrates list.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.ByteCodec;
import com.garbebex.meldavex.util.BytesUtils;
import b.a.a.b.b_2;
import java.util.ArrayList;
import java.util.List;

/**
 * 心率查询结果
 */

public class HeartRateQueryResp extends BaseResp2 {

    private static final b.c.b_2 log = b.c.c.a(HeartRateQueryResp.class.getSimpleName());

    private int heartrateCount;

    private List<HeartrateItem> heartrates = new ArrayList<HeartrateItem>();

    public List<HeartrateItem> getHeartrates() {

        return heartrates;

    }

    public int getHeartrateCount() {

        return heartrateCount;

    }

    @Override
    public byte getCmdCode() {

        return (byte)0x27;

    }

    @Override
    public void parseResponse(byte[] bl) {

        List<byte[]> itemBytes = new ArrayList<byte[]>();

        // Integer division drops a partial tail: a 12-byte reply gives a count of 2, and bytes 10
        // and 11 are never read.
        this.heartrateCount = bl.length / 5;
        log.b("VG HEART 设备返回心率数 --> " + heartrateCount);
        // Visits the start offsets 0, 5, 10 and so on until heartrateCount records have been cut
        // out.
        for (int index = 0; index < this.heartrateCount * 5; index += 5) {
            byte[] b = b_2.a(bl, index, index + 5);
            itemBytes.add(b);

        }

        // heartrates is created once per instance and never cleared, so parsing twice on one
        // instance appends a second set behind the first.
        for (int i = 0; i < itemBytes.size(); i++) {
            byte[] tmpHeartrate = itemBytes.get(i);
            // The first four bytes of a record go to ByteCodec.c to give the time.
            byte[] tmpHeartrateTime = b_2.a(tmpHeartrate, 0, 4);
            int heartrateTime = ByteCodec.c(tmpHeartrateTime);
            // Masking with 0xff keeps the rate in 0 to 255, so a byte of 0xC8 gives 200 rather
            // than -56.
            int bmp = tmpHeartrate[4]&0xff;
            HeartrateItem p = new HeartrateItem(heartrateTime, bmp);
            heartrates.add(p);

        }
        
        log.b("VG HEART 设备返回心率详情 --> " + heartrates.toString());

    }

    /**
     * An inner, non-static class, so each item holds a reference to the HeartRateQueryResp that
     * created it.
     */
    public class HeartrateItem {

        private int time;

        private int bmp;

        @Override
        public String toString() {

            // Shows the value from BytesUtils.c(time), followed by the raw time.
            return "\nHeartrate{" + "heartrateTime="
                    + BytesUtils.c(time) + "分钟"
                    + time + ", bmp="
                    + bmp + "}";

        }

        public HeartrateItem(int time, int bmp) {

            super();

            this.time = time;

            this.bmp = bmp;

        }

        public int getTime() {

            return time;

        }

        public void setTime(int time) {

            this.time = time;

        }

        public int getBmp() {

            return bmp;

        }

        public void setBmp(int bmp) {

            this.bmp = bmp;

        }

    }

}
