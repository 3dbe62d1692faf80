/*
 * Parses replies to command 0x03, which PedoCmd.handleResponse passes to parseSteps or parseCals;
 * parseResponse is not used for them. Each parser cuts its input into fixed-size records: 7 bytes
 * for steps and 29 for the combined walk and run results. Byte 0 of each record must count up from
 * 1, and each record becomes one list item. Two flags report problems: error rises on any range or
 * structure problem, while valid is cleared only when the record structure breaks and parsing
 * stops. Neither flag is reset by a later call, so they cover every parse done on the instance.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.TimeUtils;
import b.a.a.b.b_2;
import java.util.ArrayList;
import java.util.List;

/**
 * 计步数据查询结果
 * 
 */
public class PedoResp extends BaseResp2 {

    private static final b.c.b_2 log = b.c.c.a(PedoResp.class.getSimpleName());

    /**
     * Null until parseSteps runs, and null again after it is given input that b_2.c accepts;
     * otherwise each call builds a new list.
     */
    private List<PedoStepItem> steps;
    
    /**
     * Same lifecycle as steps, but set by parseCals.
     */
    private List<PedoCalResult> pedoCals;
    
    /**
     * 该标识位为true代表数据不合理
     */
    private boolean error = false;
    
    /**
     * 该标识为标识是否合法
     */
    private boolean valid = true;
    
    /**
     * Returns the internal list itself, so changes a caller makes to it are seen by this object.
     */
    public List<PedoStepItem> getSteps() {
        return steps;
    }
    
    public List<PedoCalResult> getPedoCals(){
        return pedoCals;
    }

    @Override
    public byte getCmdCode() {
        return (byte)0x03;
    }

    @Override
    public void parseResponse(final byte[] blRes) {
        // not used!
    }

    public void parseSteps(final byte[] bl) {
        // The null branch replaces any list left by an earlier call.
        if (b_2.c(bl)) {
            steps = null;
        } else {
            steps = new ArrayList<PedoStepItem>();
            // The loop header has no end condition; the loop leaves only through one of the break
            // branches below. Record i covers bytes i*7 to (i+1)*7, so i=1 takes bytes 7 to 13.
            for (int i = 0;; i++) {
                byte[] item = b_2.a(bl, i * 7, (i + 1) * 7);
                if (b_2.c(item)) {
                    break;
                } else if (item.length != 7) {
                    error = true;
                    log.e("PedoCmdResp one data len must be 7!");
                    valid = false;
                    break;
                } else if (i + 1 != item[0]) {
                    error = true;
                    log.e("PedoCmdResp index error!");
                    valid = false;
                    break;
                } else {
                    // The timestamp comes from the record's position i through TimeUtils.b, not
                    // from any byte in the record.
                    long timeMills = TimeUtils.b(i);
                    // Bytes 2 and 1 are passed in reverse order to HexCodec.a, and the result goes
                    // to HexCodec.b. Bytes 6 down to 3 go the same way to HexCodec.c.
                    int b = HexCodec.b(HexCodec.a(new byte[] {item[2], item[1]}));
                    int s = HexCodec.c(HexCodec.a(new byte[] {item[6], item[5], item[4], item[3]}));
                    // A value below 0, or of 100000 or more, is replaced by 0 and raises error but
                    // leaves valid true. The record is still added.
                    if (s < 0){
                        error = true;
                        s = 0;
                        log.e("PedoCmdResp step less than zero!");
                    }else if(s >= 100000){
                        error = true;
                        s = 0;
                        log.e("PedoCmdResp step to large!");
                    }

                    PedoStepItem p = new PedoStepItem();
                    p.setTimeMillis(timeMills);
                    // The two-byte field from bytes 1 and 2 is stored as steps, and the
                    // range-checked four-byte field from bytes 3 to 6 is stored as kcal.
                    p.setSteps(b);
                    p.setKcal(s);
                    steps.add(p);
                }
            }
        }
    }
    
    public void parseCals(final byte[] bl) {
        if (b_2.c(bl)) {
            pedoCals = null;
        } else {
            // Record i covers bytes i*29 to (i+1)*29, with the same stop rules as parseSteps. A
            // 58-byte input yields two records when their first bytes are 1 and 2.
            pedoCals = new ArrayList<PedoCalResult>();
            for (int i = 0;; i++) {
                byte[] item = b_2.a(bl, i * 29, (i + 1) * 29);
                if (b_2.c(item)) {
                    break;
                } else if (item.length != 29) {
                    error = true;
                    log.e("PedoCmdResp one data len must be 29!");
                    valid = false;
                    break;
                } else if (i + 1 != item[0]) {
                    error = true;
                    log.e("PedoCmdResp index error!");
                    valid = false;
                    break;
                } else {
                    long timeMills = TimeUtils.b(i);
                    
                    // After the sequence byte come the walking fields: count in bytes 1-2, steps
                    // in 3-6, distance in 7-10 and kcal in 11-14. The same four running fields
                    // follow in 15-16, 17-20, 21-24 and 25-28. Each field is passed to HexCodec in
                    // reverse byte order.
                    int timesWalking = HexCodec.b(HexCodec.a(new byte[] {item[2], item[1]}));
                    int stepsWalking = HexCodec.c(HexCodec.a(new byte[] {item[6], item[5], item[4], item[3]}));
                    int distanceWalking = HexCodec.c(HexCodec.a(new byte[] {item[10], item[9], item[8], item[7]}));
                    int kcalWalking = HexCodec.c(HexCodec.a(new byte[] {item[14], item[13], item[12], item[11]}));
                    
                    int timesRunning = HexCodec.b(HexCodec.a(new byte[] {item[16], item[15]}));
                    int stepsRunning = HexCodec.c(HexCodec.a(new byte[] {item[20], item[19], item[18], item[17]}));
                    int distanceRunning = HexCodec.c(HexCodec.a(new byte[] {item[24], item[23], item[22], item[21]}));
                    int kcalRunning = HexCodec.c(HexCodec.a(new byte[] {item[28], item[27], item[26], item[25]}));
                   
                    // Only the two step counts are range-checked; the counts, distances and kcal
                    // values are stored as HexCodec returns them.
                    if (stepsWalking < 0){
                        stepsWalking = 0;
                        error = true;
                        log.e("PedoCmdResp step less than zero!");
                    }else if(stepsWalking >= 100000){
                        stepsWalking = 0;
                        error = true;
                        log.e("PedoCmdResp step to large!");
                    }

                    if (stepsRunning < 0){
                        stepsRunning = 0;
                        error = true;
                        log.e("PedoCmdResp step less than zero!");
                    }else if(stepsRunning >= 100000){
                        stepsRunning = 0;
                        error = true;
                        log.e("PedoCmdResp step to large!");
                    }

                    // The argument order must match the constructor: all walking values come
                    // before all running values.
                    PedoCalResult p = new PedoCalResult(timeMills,timesWalking,stepsWalking,distanceWalking,kcalWalking,timesRunning,stepsRunning,distanceRunning,kcalRunning);
                                        
                    pedoCals.add(p);
                    
                }
            }
        }
    }

    /**
     * True if any record in any parse on this instance had a problem, including step values that
     * were replaced by 0.
     */
    public boolean hasError() {
        return error;
    }

    /**
     * False only after a parse stopped on a record of the wrong length or a sequence mismatch.
     */
    public boolean isValid() {
        return valid;
    }
    
    /**
     * Inner class holding one 29-byte record, walking fields then running fields, stamped with the
     * time derived from the record's position.
     */
    public class PedoCalResult {
        private long timeMillis;
        private int timesWalk;
        private int stepsWalk;
        private int distanceWalk;
        private int kcalWalk;
        private int timesRun;
        private int stepsRun;
        private int distanceRun;
        private int kcalRun;
        
        @Override
        public String toString(){
            return "PedoCal{timeMills=" + timeMillis +
                    ", timesWalk=" + timesWalk + 
                    ", stepsWalk=" + stepsWalk +
                    ", distanceWalk=" + distanceWalk +
                    ", kcalWalk=" + kcalWalk +
                    ", timesRun=" + timesRun +
                    ", stepsRunk=" + stepsRun +
                    ", distanceRun=" + distanceRun +
                    ", kcalRun=" + kcalRun +
                    "}"; 
        }
        
        public PedoCalResult(long timeMillis, 
                int timesWalk, 
                int stepsWalk, 
                int distanceWalk, 
                int kcalWalk,
                int timesRun,
                int stepsRun,
                int distanceRun,
                int kcalRun){
            this.timeMillis = timeMillis;
            this.timesWalk = timesWalk;
            this.stepsWalk = stepsWalk;
            this.distanceWalk = distanceWalk;
            this.kcalWalk = kcalWalk;
            this.timesRun = timesRun;
            this.stepsRun = stepsRun;
            this.distanceRun = distanceRun;
            this.kcalRun = kcalRun;
        }
        
        public long getTimeMillis() {
            return timeMillis;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public int getTimesWalk() {
            return timesWalk;
        }

        public void setTimesWalk(int timesWalk) {
            this.timesWalk = timesWalk;
        }

        public int getStepsWalk() {
            return stepsWalk;
        }

        public void setStepsWalk(int stepsWalk) {
            this.stepsWalk = stepsWalk;
        }

        public int getDistanceWalk() {
            return distanceWalk;
        }

        public void setDistanceWalk(int distanceWalk) {
            this.distanceWalk = distanceWalk;
        }

        public int getKcalWalk() {
            return kcalWalk;
        }

        public void setKcalWalk(int kcalWalk) {
            this.kcalWalk = kcalWalk;
        }

        public int getTimesRun() {
            return timesRun;
        }

        public void setTimesRun(int timesRun) {
            this.timesRun = timesRun;
        }

        public int getStepsRun() {
            return stepsRun;
        }

        public void setStepsRun(int stepsRun) {
            this.stepsRun = stepsRun;
        }

        public int getDistanceRun() {
            return distanceRun;
        }

        public void setDistanceRun(int distanceRun) {
            this.distanceRun = distanceRun;
        }

        public int getKcalRun() {
            return kcalRun;
        }

        public void setKcalRun(int kcalRun) {
            this.kcalRun = kcalRun;
        }
    }

    /**
     * Inner class holding one 7-byte record; parseSteps fills it through its setters.
     */
    public class PedoStepItem {
        private long timeMillis;
        private int steps;
        private int kcal;

        public long getTimeMillis() {
            return timeMillis;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public int getKcal() {
            return kcal;
        }

        public void setKcal(int kcal) {
            this.kcal = kcal;
        }
    }
}
