/*
 * Turns a step count plus height and weight into a distance and a kilocalorie figure, and also
 * offers the same formulas as static helpers. stepNumAll must be set before calcDistanceAndKCal.
 * That method derives a base step length from height, blends it with a longer stride and converts
 * the count to metres through calcStepDistance. It rounds the metres to tenths of a kilometre for
 * stepDistance and feeds the metre value with weight into calcKcal for kCalStep. A zero height or
 * weight zeroes the matching output rather than failing, and StepTwoKind overrides the calculation
 * while reusing the protected helpers and constants.
 */
package com.garbebex.meldavex.sdk.api.pedo.bean;

import b.a.a.b.b.a_2;
import b.c.b_2;
import b.c.c;

import java.util.Date;

public class StepBase {

    public static final int NO_ALL_STEP = -1000;

    private int stepNumAll;

    private Date stepDate;
    private int stepTime;
    private float stepDistance;

    /**
     * Metres, rounded to 0.1, from the last calculation; kilocalories are based on this value. It
     * is left unchanged when height is 0, and on a new object it is 0.
     */
    private float distanceMeters;
    private int kCalStep;
    

    protected int height;
    protected int weight;

    protected static final float walkStrideRatio = 1.5f;// 正常步幅与跨幅之比（取平均值）
    protected static final float stepLenOffset = 0.8f;// 步长影响因子
    protected static final float kcalStepFactor = 2.8f;// 计算步长常数项
    protected static final float kcalCoefficient = 0.75f; // 计算热量卡路里常数项
    protected static final float runSpeedThreshold = 9.0f;
    protected static final float stepTimeBase = 6.0f;
    protected static final float stepUnitMeters = 0.1f;

    private static final b_2 LOGGER = c.a(StepBase.class
            .getSimpleName());

    private boolean sportInfoSet;

    public StepBase(int height, int weight) {
        this.height = height;
        this.weight = weight;
    }
    public int getStepNumAll() {
        return stepNumAll;
    }

    public void setStepNumAll(int stepNumAll) {
        this.stepNumAll = stepNumAll;
    }

    public Date getStepDate() {
        return stepDate;
    }

    public void setStepDate(Date stepDate) {
        this.stepDate = stepDate;
    }

    public int getStepTime() {
        return stepTime;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public float getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(float stepDistance) {
        this.stepDistance = stepDistance;
    }

    public int getkCalStep() {
        return kCalStep;
    }

    public void setkCalStep(int kCalStep) {
        this.kCalStep = kCalStep;
    }


    /**
     * 根据总的步数，计算总的运动距离和卡路里
     */
    public void calcDistanceAndKCal() {
        int height = this.height;
        int weight = this.weight;

        // 设置默认值
        if (weight == 0 && height == 0) {
            stepDistance = 0.0f;
            kCalStep = 0;
        } else {
            if (height == 0) {
                stepDistance = 0.0f;
            } else {
                float stepLenInit = getStepLength();
                LOGGER.a("stepLen:{}", stepLenInit);
                // Blends the base length with a stride 1.5 times longer in a 0.2/0.8 mix, which
                // works out to 1.1 times the base: height 170 gives 47.6, then 47.6*1.5*0.2 +
                // 0.8*47.6 = 52.36.
                float stepLen = stepLenInit * walkStrideRatio * (1 - stepLenOffset) + stepLenOffset * stepLenInit;
                // Reads stepNumAll, so setStepNumAll must come first; 1000 steps at length 52.36
                // give 785.4 m and a stepDistance of 0.8.
                distanceMeters = calcStepDistance(stepLen, getStepNumAll());
                stepDistance = calcDistanceKm(distanceMeters);
            }

            if (weight == 0) {
                kCalStep = 0;
            } else {
                // Uses the metre value, not the rounded kilometres: 785.4 m at weight 60 gives
                // 60*0.7854*1.036*0.75, about 36.6, which is truncated to 36. With height 0,
                // distanceMeters keeps its earlier value, which is 0 on a new object.
                float stepKcalInit = calcStepKcal(distanceMeters / 1000.0f);
                kCalStep = (int) (stepKcalInit);
            }
        }

    }
    /**
     * 根据身高计算平均步长
     * 
     * @return
     */
    protected float getStepLength() {
        return calcStepLength(this.height);
    }

    /**
     * 将总的距离四舍五入转换为千米为单位
     * 
     * @param distanceMeters
     * @return
     */
    public static float calcDistanceKm(float distanceMeters) {
        // Rounds to the nearest tenth of a kilometre: 785.4 m becomes 0.7854, then 7.854 rounds to
        // 8, giving 0.8.
        return Math.round((distanceMeters / 1000.0f) * 10f) / 10f;
    }

    /**
     * 计算运动总距离
     * 
     * @param stepLen
     *            平均步长
     * @param stepNumAll
     *            步数总计
     * @return
     */
    protected static float calcStepDistance(float stepLen, int stepNumAll) {

        float distances;
        // Counts 1.5 step lengths per step. An even count n gives n/2*3 lengths; an odd count uses
        // integer division plus one length, so 1001 steps give 1501 lengths. The product is
        // divided by 100 and rounded to 0.1, so with length 52.36, 1000 steps give 785.4 and 1001
        // steps give 785.9.
        if (0 == stepNumAll % 2) {
            distances = (stepNumAll / 2) * 3 * stepLen;
        } else {
            distances = (stepNumAll / 2 * 3 + 1) * stepLen;
        }

        distances = distances / 100.0f;
        float result = (Math.round(distances * 10f)) / 10f;
        LOGGER.a("distance is :{}", result);
        return result;
    }

    /**
     * 根据运动距离，计算卡路里
     * 
     * @param distancekM
     * @return
     */
    protected float calcStepKcal(float distancekM) {
        return calcKcal(distancekM, this.weight);
    }

    /**
     * 计算卡路里
     * 
     * @param distancekM
     * @param weight
     * @return
     */
    public static float calcKcal(float distancekM, int weight) {
        // Linear in weight and distance with a combined factor of 1.036*0.75 = 0.777; weight 60
        // over 0.7854 gives about 36.6. The result is not rounded here.
        float result = (weight * distancekM) * 1.036f * kcalCoefficient;
        return result;
    }

    /**
     * 通过身高计算步幅: 步长 = 2.8*身高(cm)*0.1(cm转m(100))
     * 
     * @param height
     * @return
     */
    private static float calcStepLength(int height) {
        // Height times 0.28: 170 gives 47.6.
        return height * stepUnitMeters * kcalStepFactor;
    }

    /**
     * stepDate is set only through setStepDate; the distance and kilocalorie calculation never
     * touches it.
     */
    public String getDateFormat(String fmt) {
        return formatDate(this.stepDate, fmt);
    }

    /**
     * 格式化日期
     * 
     * @param date
     * @param format
     * @return
     */
    private static String formatDate(Date date, String format) {
        return a_2.a(date, format);
    }

    /**
     * 根据身高计算运动距离
     * 
     * @param height
     * @param stepCount
     * @return
     */
    public static float calcDistance(int height, int stepCount) {
        // Static form of the same distance rule as calcDistanceAndKCal, but it returns metres
        // rounded to 0.1 rather than kilometres: height 170 and 1000 steps give 785.4.
        float stepLenInit = calcStepLength(height);
        float stepLen = stepLenInit * walkStrideRatio * (1 - stepLenOffset) + stepLenOffset * stepLenInit;
        return calcStepDistance(stepLen, stepCount);
    }

    /**
     * 计算运动的总用时数
     * 
     * @param distance
     * @return
     */
    public static int calcStepTime(float distance) {
        // Divides by 6.6000004, scales by 60 and truncates toward zero: 0.8 gives 7.27, stored as
        // 7.
        int stepTime = (int) (distance / 6.6000004f * 60.0f);
        return stepTime;
    }

	public boolean isSportInfoSet() {
		return sportInfoSet;
	}

	public void setSportInfoSet(boolean sportInfoSet) {
		this.sportInfoSet = sportInfoSet;
	}
}
