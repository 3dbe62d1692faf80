/*
 * Computes distance and kilocalorie figures for a batch of pedometer data and returns them as a
 * SportsRes. getSportsRes validates height, weight and data type. It then hands the counts to
 * StepBase for a single total, or to StepTwoKind for separate walk and run counts, and copies
 * their results out. Nothing is kept between calls; a new calculator object is built each time.
 */
package com.garbebex.meldavex.sdk.api.pedo;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.sdk.api.comm.bean.PedoData;
import com.garbebex.meldavex.sdk.api.pedo.bean.SportsRes;
import com.garbebex.meldavex.sdk.api.pedo.bean.StepBase;
import com.garbebex.meldavex.sdk.api.pedo.bean.StepTwoKind;

public class MeldavexPedoApiImpl implements IMeldavexPedoApi {
    private static final b_2 LOGGER = c
            .a(MeldavexPedoApiImpl.class.getSimpleName());

    @Override
    public SportsRes getSportsRes(PedoData pedoData, int height, int weight) {
        LOGGER.c("invoke getSportsRes ......");
        // Zero height or weight passes this check, and the calculators then report zero distance
        // or zero kilocalories instead of failing. A null pedoData throws NullPointerException at
        // the type check below.
        if (height < 0 || weight < 0) {
            throw new IllegalArgumentException(
                    "height or weight cannot less than 0!");
        }
        // 2: BASE_TYPE, 1: WALK_RUN_TYPE
        if (pedoData.getType() != 2
                && pedoData.getType() != 1) {
            throw new IllegalArgumentException(
                    "PedoData type should be BASE_TYPE or WALK_RUN_TYPE!");
        }
        SportsRes res = new SportsRes();
        // Total-only data: only distance and kCal are set, so the run and walk fields of the
        // result stay at 0.
        if (pedoData.getType() == 2) {
            StepBase stepBase = new StepBase(height, weight);
            stepBase.setStepNumAll(pedoData.getAllNumData());
            stepBase.calcDistanceAndKCal();
            res.setDistance(stepBase.getStepDistance());
            res.setkCal(stepBase.getkCalStep());
        } else {
            // Walk/run data: both counts must be set before calcDistanceAndKCal, which sums them
            // itself. For example, height 170, weight 60, 1000 walk steps and 1000 run steps give
            // 0.7 km and 33 kcal walking, 1.1 km and 49 kcal running, and 1.8 km and 82 kcal in
            // total.
            StepTwoKind stepTwoKind = new StepTwoKind(height, weight);
            stepTwoKind.setRunStepNum(pedoData.getRunNumData());
            stepTwoKind.setWalkStepNum(pedoData.getWalkNumData());
            stepTwoKind.calcDistanceAndKCal();
            res.setDistance(stepTwoKind.getStepDistance());
            res.setkCal(stepTwoKind.getkCalStep());
            res.setDistanceRun(stepTwoKind.getRunStepDistance());
            res.setkCalRun(stepTwoKind.getRunStepKCal());
            res.setDistanceWalk(stepTwoKind.getWalkStepDistance());
            res.setkCalWalk(stepTwoKind.getWalkStepKCal());
        }
        return res;
    }

}
