/*
 * Decodes pedometer replies. parseBody ignores its input; PedometerCommand.onRespData instead
 * calls parseSteps for 7-byte summary records or parseDetails for 29-byte walk/run records, and
 * each builds a fresh list of PedoRecord or PedoCalorie. Both parsers share the error and ok
 * flags: a bad record length or index stops parsing and clears ok, while an out-of-range step
 * count only sets error and stores 0.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.util.ArrayList;
import java.util.List;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.DateHelper;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计步请求结果.
 */
public class PedometerResponse extends MeldavexCmdResp {
    private static final Logger logger = LoggerFactory.getLogger(PedometerResponse.class.getSimpleName());

    /**
     * Both lists stay null until their parser runs, and each parser resets its list to null when
     * it gets an empty body.
     */
    private List steps;
    private List details;

    /** 是否有错误 */
    private boolean error = false;

    /** 数据是否有效 */
    private boolean ok = true;

    @Override
    public byte getCode() {
        return 0x3;
    }

    @Override
    public void parseBody(byte[] data) {
    }

    public void parseSteps(byte[] data) {

        // A non-empty body replaces any earlier list; an empty or null body sets steps to null, so
        // callers must null-check getSteps.
        if (!ArrayUtils.isEmpty(data)) {
            steps = new ArrayList();
        } else {
            steps = null;
            return;
        }

        // 每条记录7字节
        for (int i = 0; ; i++) {
            // subarray clamps to the array end, so past the last record it returns an empty array,
            // which ends the loop. A 17-byte body yields slices 0-6 and 7-13, then a 3-byte slice
            // that fails the length check.
            byte[] loadData = ArrayUtils.subarray(data, i * 7, (i + 1) * 7);
            if (ArrayUtils.isEmpty(loadData)) {
                break;
            }

            // Records added before this point stay in steps when parsing stops here.
            if (loadData.length != 7) {
                error = true;
                logger.error("PedoCmdResp one data len must be 7!");
                ok = false;
                return;
            }

            // Byte 0 is a one-based record index that must equal the record's position, so the
            // third record must start with 3.
            if (i + 1 != loadData[0]) {
                error = true;
                logger.error("PedoCmdResp index error!");
                ok = false;
                return;
            }

            // Record i is dated with DateHelper.getTodayMinusDays(i), so the first record maps to
            // i = 0.
            long timeMills = DateHelper.getTodayMinusDays(i);
            // Multi-byte fields are little-endian and are reversed before hex conversion: bytes
            // 1-2 = 0x10, 0x27 give hex 2710, which is 10000.
            int times = HexUtil.hexToInt16(HexUtil.bytesToHex(new byte[]{loadData[2], loadData[1]}));
            int stepSource = HexUtil.hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[6], loadData[5], loadData[4], loadData[3]}));
            int step;
            // Values below 0 or at least 100000 are stored as 0 and set error, but parsing
            // continues and ok is not changed.
            if (stepSource < 0) {
                error = true;
                logger.error("PedoCmdResp step less than zero!");
                step = 0;
            } else if (stepSource >= 100000) {
                error = true;
                logger.error("PedoCmdResp step to large!");
                step = 0;
            } else {
                step = stepSource;
            }

            PedoRecord pedo = new PedoRecord(this);
            pedo.setTime(timeMills);
            pedo.setTimes(times);
            pedo.setSteps(step);

            steps.add(pedo);
        }
    }

    /**
     * Follows the same loop as parseSteps with 29-byte records; a non-empty body replaces details,
     * and an empty one sets it to null.
     */
    public void parseDetails(byte[] data) {

        if (!ArrayUtils.isEmpty(data)) {
            details = new ArrayList();
        } else {
            details = null;
            return;
        }

        // 每条记录29字节
        for (int i = 0; ; i++) {
            byte[] loadData = ArrayUtils.subarray(data, i * 29, (i + 1) * 29);

            if (ArrayUtils.isEmpty(loadData)) {
                break;
            }

            if (loadData.length != 29) {
                error = true;
                logger.error("PedoCmdResp one data len must be 29!");
                ok = false;
                return;
            }

            if (i + 1 != loadData[0]) {
                error = true;
                logger.error("PedoCmdResp index error!");
                ok = false;
                return;
            }

            long timeMills = DateHelper.getTodayMinusDays(i);
            // The layout after the index byte is walk times (2 bytes), then walk steps, distance
            // and kcal (4 bytes each), then run times (2) and run steps, distance and kcal (4
            // each), all little-endian: 1+2+12+2+12 = 29 bytes.
            int timesWalk = HexUtil.hexToInt16(HexUtil.bytesToHex(new byte[]{loadData[2], loadData[1]}));
            int stepsWalk = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[6], loadData[5], loadData[4], loadData[3]}));
            int distanceWalk = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[10], loadData[9], loadData[8], loadData[7]}));
            int kcalWalk = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[14], loadData[13], loadData[12], loadData[11]}));
            int timesRun = HexUtil.hexToInt16(HexUtil.bytesToHex(new byte[]{loadData[16], loadData[15]}));
            int stepsRunSource = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[20], loadData[19], loadData[18], loadData[17]}));
            int distanceRun = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[24], loadData[23], loadData[22], loadData[21]}));
            int kcalRun = HexUtil
                    .hexToInt32(HexUtil.bytesToHex(new byte[]{loadData[28], loadData[27], loadData[26], loadData[25]}));

            // Only the two step counts are range-checked; the times, distances and kcal values are
            // stored as decoded.
            int stepsWalk2;
            if (stepsWalk < 0) {
                stepsWalk2 = 0;
                error = true;
                logger.error("PedoCmdResp step less than zero!");
            } else if (stepsWalk >= 100000) {
                stepsWalk2 = 0;
                error = true;
                logger.error("PedoCmdResp step to large!");
            } else {
                stepsWalk2 = stepsWalk;
            }

            int stepsRunk;
            if (stepsRunSource < 0) {
                stepsRunk = 0;
                error = true;
                logger.error("PedoCmdResp step less than zero!");
            } else if (stepsRunSource >= 100000) {
                stepsRunk = 0;
                error = true;
                logger.error("PedoCmdResp step to large!");
            } else {
                stepsRunk = stepsRunSource;
            }

            PedoCalorie detail = new PedoCalorie(this, timeMills, timesWalk, stepsWalk2, distanceWalk, kcalWalk, timesRun,
                    stepsRunk, distanceRun, kcalRun);
            details.add(detail);
        }
    }

    public List getSteps() {
        return steps;
    }

    public List getDetails() {
        return details;
    }

    /**
     * error is only ever set to true and ok only ever set to false, so flags from an earlier parse
     * carry into later ones on the same instance.
     */
    public boolean hasError() {
        return error;
    }

    public boolean isOk() {
        return ok;
    }
}
