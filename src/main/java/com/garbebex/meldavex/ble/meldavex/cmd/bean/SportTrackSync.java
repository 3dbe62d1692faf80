/*
 * Decodes a reply to command 44 into a SportTrack. The first byte selects history sync (1) or
 * real-time sync (2); any other first byte leaves the track as it was. Both layouts hold a start
 * time, an existence flag at byte 5, and a point number whose top bit marks the last part of the
 * record, followed by ten-byte coordinate records. A reply too short for the part being read sets
 * track to null, so callers of getTrack must handle null.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.bean.CoordPoint;
import com.garbebex.meldavex.ble.meldavex.bean.SportTrack;
import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.ByteCodec;
import com.garbebex.meldavex.util.HexCodec;

import java.util.ArrayList;
import java.util.List;

public class SportTrackSync extends BaseResp2 {
    private static final b.c.b_2 LOG = b.c.c.a(SportTrackSync.class.getSimpleName());
    private String hex;
    private SportTrack track = new SportTrack();

    public SportTrack getTrack() {
        return this.track;
    }

    public String getHex() {
        return this.hex;
    }

    @Override
    public byte getCommandId() {
        return 44;
    }

    @Override
    public void parseResponse(byte[] data) {
        // hex is stored before any check, so getHex returns the raw reply even when track ends up
        // null or the type byte is unknown.
        this.hex = HexCodec.bytesToHex(data);
        LOG.b("resp长度为： " + data.length);
        if (data.length == 0) {
            this.track = null;
            return;
        }
        int datai;
        if (data[0] == (byte) 1) {
            LOG.b("同步历史数据");
            if (data.length < 6) {
                LOG.b("数据长度不足");
                this.track = null;
                return;
            }
            // Start time is decoded from the range 1 to 5 handed to b_2.a and is only passed to
            // LOG.b; it is not stored in the track.
            int startTime = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 1, 5));
            LOG.b("开始时间为： " + startTime);
            // A zero flag at byte 5 means the record does not exist, so no track is produced.
            if ((data[5] & 255) == 0) {
                LOG.b("记录不存在");
                this.track = null;
                return;
            }
            // The point number is taken from the range 6 to 10, so a reply shorter than 10 bytes
            // cannot hold it.
            if (data.length < 10) {
                LOG.b("数据长度不足");
                this.track = null;
                return;
            }
            boolean hasheader;
            byte[] pointNoBytes = b.a.a.b.b_2.a(data, 6, 10);
            // The top bit of the last point-number byte marks the final part of the record. It is
            // read here, before it is cleared below, so the decoded number excludes it.
            if ((pointNoBytes[3] & 128) != 0) {
                LOG.b("本条结束");
                this.track.setOver(true);
            } else {
                this.track.setOver(false);
            }
            this.track.setTrackType(1);
            // 最高位是结束标志，去掉后为序号
            pointNoBytes[3] = (byte) (pointNoBytes[3] & 127);
            int pointNo = ByteCodec.bytesToInt(pointNoBytes);
            LOG.b("起始记录点序号： " + pointNo);
            // Only the part starting at point 1 carries the 23-byte summary header at offsets 10
            // to 32, so only that part needs at least 33 bytes.
            if (pointNo == 1) {
                LOG.b("有信息头");
                hasheader = true;
            } else {
                LOG.b("没有信息头");
                hasheader = false;
            }
            if (hasheader) {
                if (data.length < 33) {
                    LOG.b("数据长度不足");
                    this.track = null;
                    return;
                }
                // Header layout: four-byte values from offsets 10, 14, 18 and 22, a two-byte speed
                // at 26, one byte at 28 read as 0 to 255 through & 255, and a four-byte point
                // total at 29.
                int endTime = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 10, 14));
                int sportTime = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 14, 18));
                int totalKm = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 18, 22));
                int totalCal = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 22, 26));
                short avgSpeed = ByteCodec.bytesToShort(b.a.a.b.b_2.a(data, 26, 28));
                int avgHr = data[28] & 255;
                int counts = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 29, 33));
                LOG.b("开始时间： " + endTime + " 总时长： " + sportTime + " 总公里： " + totalKm + " 总卡路里： " + totalCal + " 平均配速： " + avgSpeed + " 平均心率： " + avgHr + " 记录数据总点数： " + counts);
                datai = 33;
                List<CoordPoint> coordPoints = new ArrayList();
                // Each coordinate record is ten bytes: four-byte longitude, four-byte latitude,
                // heart rate and sport status. The loop stops when fewer than ten bytes remain, so
                // trailing bytes are dropped. Example: a 58-byte header part yields 2 points, at
                // offsets 33 and 43, and the last 5 bytes are ignored.
                while (datai + 10 <= data.length) {
                    float longitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai, datai + 4));
                    float latitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai + 4, datai + 8));
                    int heartRate = data[datai + 8] & 255;
                    int sportStatus = data[datai + 9] & 255;
                    LOG.b("经度 ：" + longitude + " 纬度： " + latitude + " 心率值： " + heartRate + " 运动状态： " + sportStatus);
                    coordPoints.add(new CoordPoint(longitude, latitude, heartRate, sportStatus));
                    datai += 10;
                }
                // Summary values are stored as decimal strings, built by appending an empty string
                // to each number.
                this.track.setStartTime(endTime + "");
                this.track.setTotalTime(sportTime + "");
                this.track.setTotalKm(totalKm + "");
                this.track.setTotalCal(totalCal + "");
                this.track.setSpeed(avgSpeed + "");
                this.track.setHeartrate(avgHr + "");
                this.track.setCoordCount(counts + "");
                this.track.setCoordPointList(coordPoints);
                // Returning here keeps the header part's points from being parsed a second time by
                // the header-less path below.
                return;
            }
            // A part without the header has its points right after the point number, at offset 10.
            // This path sets only the over flag, track type and point list, leaving the summary
            // fields at their defaults.
            datai = 10;
            List<CoordPoint> coordPoints = new ArrayList();
            while (datai + 10 <= data.length) {
                float longitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai, datai + 4));
                float latitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai + 4, datai + 8));
                int heartRate = data[datai + 8] & 255;
                int sportStatus = data[datai + 9] & 255;
                LOG.b("经度 ：" + longitude + " 纬度： " + latitude + " 心率值： " + heartRate + " 运动状态： " + sportStatus);
                coordPoints.add(new CoordPoint(longitude, latitude, heartRate, sportStatus));
                datai += 10;
            }
            this.track.setCoordPointList(coordPoints);
        } else if (data[0] == (byte) 2) {
            this.hex = HexCodec.bytesToHex(data);
            LOG.b("同步实时数据");
            // Real-time sync checks the same start time and existence flag as history sync before
            // anything else.
            if (data.length < 6) {
                LOG.b("数据长度不足");
                this.track = null;
                return;
            }
            int startTime = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 1, 5));
            LOG.b("开始时间为： " + startTime);
            if ((data[5] & 255) == 0) {
                LOG.b("记录不存在");
                this.track = null;
                return;
            }
            // The real-time layout needs at least 30 bytes up front: type, start time, flag, point
            // number, sport status at 10, and summary fields up to index 29.
            if (data.length < 30) {
                LOG.b("数据长度不足");
                this.track = null;
                return;
            }
            // Unlike the history branch, this branch does not clear the end bit and does not
            // decode the point number; only the over flag is taken from it.
            byte[] pointNoBytes = b.a.a.b.b_2.a(data, 6, 10);
            if ((pointNoBytes[3] & 128) != 0) {
                LOG.b("本条结束");
                this.track.setOver(true);
            } else {
                this.track.setOver(false);
            }
            this.track.setTrackType(2);
            int sportStatu = data[10] & 255;
            this.track.setSportStatus(sportStatu);
            int sportStartTime = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 11, 15));
            int sportTime2 = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 15, 19));
            int totalKm2 = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 19, 23));
            int totalCal2 = ByteCodec.bytesToInt(b.a.a.b.b_2.a(data, 23, 27));
            short avgSpeed2 = ByteCodec.bytesToShort(b.a.a.b.b_2.a(data, 27, 29));
            int avgHr2 = data[28] & 255;
            int counts2 = data[29] & 255;
            // Points are read from offset 29 with the same ten-byte layout. Example: a 49-byte
            // reply yields points at 29 and 39, and stops there because 49 + 10 exceeds 49.
            datai = 29;
            List<CoordPoint> coordPoints2 = new ArrayList();
            while (datai + 10 <= data.length) {
                float longitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai, datai + 4));
                float latitude = ByteCodec.bytesToFloat(b.a.a.b.b_2.a(data, datai + 4, datai + 8));
                int heartRate = data[datai + 8] & 255;
                int sportStatus = data[datai + 9] & 255;
                LOG.b("经度 ：" + longitude + " 纬度： " + latitude + " 心率值： " + heartRate + " 运动状态： " + sportStatus);
                coordPoints2.add(new CoordPoint(longitude, latitude, heartRate, sportStatus));
                datai += 10;
            }
            this.track.setStartTime(sportStartTime + "");
            this.track.setTotalTime(sportTime2 + "");
            this.track.setTotalKm(totalKm2 + "");
            this.track.setTotalCal(totalCal2 + "");
            this.track.setSpeed(avgSpeed2 + "");
            this.track.setHeartrate(avgHr2 + "");
            this.track.setCoordCount(counts2 + "");
            this.track.setCoordPointList(coordPoints2);
        }
    }
}
