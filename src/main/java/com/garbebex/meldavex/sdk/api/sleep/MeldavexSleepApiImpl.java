/*
 * Lazily creates a singleton that runs sleep analysis. analysisSleepData checks the bean, then
 * passes its start time, converted to minutes, and its raw bytes to
 * SleepAnalyzer.findSleepIndexes. It hands the found periods to fillSleepDetails, which writes the
 * results back into the same bean.
 */
package com.garbebex.meldavex.sdk.api.sleep;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepIndex;
import com.garbebex.meldavex.util.BytesUtils;

import java.util.List;

/**
 * 对外提供接口类
 */
public class MeldavexSleepApiImpl implements IMeldavexSleepApi {
	/** 日志类*/
	private static final b_2 logger = c.a(MeldavexSleepApiImpl.class.getSimpleName());
	/** 单例实例*/
	private static IMeldavexSleepApi instance;
	/** 同步锁对象*/
	private static final Object lock = new Object();
	/**
	 * 获取单例实例
	 */
	public static IMeldavexSleepApi getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MeldavexSleepApiImpl();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 私有化SharkeySleepApiImpl
	 */
	private MeldavexSleepApiImpl() {
	}
	/**
	 * @param sleepDataBean  睡眠解析对象
	 * @return sleepDataBean  睡眠解析对象
	 *
	 */
	@Override
	public SleepDataBean analysisSleepData(SleepDataBean sleepDataBean) {
		logger.c("invoke analysisSleepData ......");
		// A null bean fails here with NullPointerException; the type must be 0 or 1, matching
		// SleepAnalyzer's TYPE_SLEEP_B and TYPE_SLEEP_A.
		if (sleepDataBean.getStartMinutes() == null) {
			throw new IllegalArgumentException("startMinutes is null!");
		}
		if (sleepDataBean.getRawData() == null || sleepDataBean.getRawData().length == 0) {
			throw new IllegalArgumentException("RawData is null!");
		}
		if (!(1 == sleepDataBean.getType() || sleepDataBean.getType() == 0)) {
			throw new IllegalArgumentException("type = " + sleepDataBean.getType() + "Type error! ");
		}
		// res is set to 0 only after both analysis steps finish; if either throws, the error is
		// logged and the bean is returned without that update.
		try {
			List<SleepIndex> indexes = SleepAnalyzer.findSleepIndexes(BytesUtils.toMinutes(sleepDataBean.getStartMinutes()), sleepDataBean.getRawData(), sleepDataBean.getType());
			sleepDataBean = SleepAnalyzer.fillSleepDetails(sleepDataBean, indexes);
			sleepDataBean.setRes(0);
		} catch (Exception e) {
			logger.b("analysisSleepData error!", e);
		}
		return sleepDataBean;
	}
}
