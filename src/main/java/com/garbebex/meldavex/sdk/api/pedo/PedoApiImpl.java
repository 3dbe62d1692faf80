/*
 * Converts step counts from a PedoData into distance and calories for a user of given height and
 * weight. After checking inputs, it picks a calculator by data type: type 2 feeds the single total
 * count to StepBase, and type 1 feeds run and walk counts to StepTwoKind. In both cases the counts
 * are set before calcDistanceAndKCal, and the getters then read its results.
 */
package com.garbebex.meldavex.sdk.api.pedo;

import com.garbebex.meldavex.sdk.api.comm.bean.PedoData;
import com.garbebex.meldavex.sdk.api.pedo.bean.SportsRes;
import com.garbebex.meldavex.sdk.api.pedo.bean.StepBase;
import com.garbebex.meldavex.sdk.api.pedo.bean.StepTwoKind;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API 接口实现类，提供对外调用的接口
 * 
 */
public class PedoApiImpl implements IMeldavexPedoApi {

	private static final Logger logger = LoggerFactory.getLogger(PedoApiImpl.class.getSimpleName());

	/**
	 * @see IMeldavexPedoApi#getSportsRes(PedoData, int, int)
	 */
	@Override
	public SportsRes getSportsRes(PedoData dataFthk, int userHeight, int userWeight) {
		logger.info("invoke getSportsRes ......");
		// Zero height or weight passes; only negatives throw. A null dataFthk throws
		// NullPointerException at the type check below, after this one.
		if (userHeight < 0 || userWeight < 0) {
			throw new IllegalArgumentException("height or weight cannot less than 0!");
		}
		
		// 2: 仅总步数; 1: 步行和跑分开
		if (dataFthk.getType() != 2 && dataFthk.getType() != 1) {
			throw new IllegalArgumentException("PedoData type should be BASE_TYPE or WALK_RUN_TYPE!");
		}
		
		SportsRes sportsRes = new SportsRes();
		// For type 2 only total distance and kCal are set; the run and walk fields stay at
		// whatever SportsRes starts with.
		if (dataFthk.getType() == 2) {
			StepBase step = new StepBase(userHeight, userWeight);
			step.setStepNumAll(dataFthk.getAllNumData());

			step.calcDistanceAndKCal();
			sportsRes.setDistance(step.getStepDistance());
			sportsRes.setkCal(step.getkCalStep());
		} else {
			StepTwoKind stepTwoKind = new StepTwoKind(userHeight, userWeight);
			stepTwoKind.setRunStepNum(dataFthk.getRunNumData());
			stepTwoKind.setWalkStepNum(dataFthk.getWalkNumData());
			stepTwoKind.calcDistanceAndKCal();
			// Besides the totals, the separate run and walk figures are copied.
			sportsRes.setDistance(stepTwoKind.getStepDistance());
			sportsRes.setkCal(stepTwoKind.getkCalStep());
			sportsRes.setDistanceRun(stepTwoKind.getRunStepDistance());
			sportsRes.setkCalRun(stepTwoKind.getRunStepKCal());
			sportsRes.setDistanceWalk(stepTwoKind.getWalkStepDistance());
			sportsRes.setkCalWalk(stepTwoKind.getWalkStepKCal());
		}

		return sportsRes;
	}

}
