/*
 * Splits a series of 5-minute activity bytes into sleep periods and sums deep and light sleep.
 * findSleepIndexes looks for a quiet window whose length depends on the hour of day, then extends
 * it until a burst of high activity or the end of data. It keeps a span only if it is not too
 * zero-heavy and not too long. fillSleepDetails turns each span into clock minutes and counts zero
 * bytes as deep sleep and all other bytes as light sleep. It must get the same raw data that was
 * scanned, since it indexes that data with the returned positions.
 */
package com.garbebex.meldavex.sdk.api.sleep;

import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDetailBean;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepIndex;
import com.garbebex.meldavex.util.BytesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠解析对象
 */
public class SleepAnalyzer {
	/** 睡眠A类型*/
	public static final int TYPE_SLEEP_A = 1;
	/** 睡眠B类型*/
	public static final int TYPE_SLEEP_B = 0;
	/** 最小睡眠等级*/
	private static final int MIN_LEVEL = 0;            
    /** 大窗口长度*/
	private static final int mWindowMediumTime = 6;
    /** 窗口激活阈值*/
	private static final int mSleepLevelV = 5;
    /** 最小连续睡眠时长*/
    private static final float SLEEP_MIN_LONG = 60 * 2.4f;
    /** B类型零值比例阈值*/
    private static final float mWakeUpCountTypeB = 0.95f;
    /** 唤醒比例*/
    private static final float mWakeUpCount = 0.8f;
	/** 每块的分钟数*/
	private static final int mCountMinuteOneBlock = 5;
	/** 睡眠间隔最小分钟数*/
	private static final int mSleepMinuteMinStart = 5;
    /**  默认白天睡眠时间段起始小时 */
    private static final int mDayBegin = 7;
    /**  默认白天睡眠时间段结束小时 */
    private static final int mDayEnd = 20;
    /** 窗口长度*/
	private static final int mWindowLongTime = 12;
	/** 小窗口长度*/
	private static final int mWindowShortTime = 6;
    /** 微动阈值*/
	private static final int mWeDong = 50;
    /** 唤醒阈值 */
	private static final int mWakeUpLevel = 150;
	/** 唤醒窗口长度 */
	private static final int mWakeUpWindow = 3;
    
	/**
	 * 获取睡眠时间段
	 * @param startTime 起始时间
	 * @param data      原始数据
	 * @param type      睡眠类型
	 * @return List<SleepIndex>    睡眠时间段
	 */
    public static List<SleepIndex> findSleepIndexes(int startTime, byte[] data, int type) {
		List<SleepIndex> indexes = new ArrayList<SleepIndex>();
		int i = 0;
		//整块扫描
		while (i < data.length) {
			// Bytes are read unsigned (0..255); a block above 5 cannot start sleep and is skipped.
			if ((data[i] & 0xff) > mSleepLevelV) {
				i++;
				continue;
			}
			// 白天使用长窗口，其余时间使用短窗口
			int tmin = Integer.valueOf(BytesUtils.formatMinutes(i * mCountMinuteOneBlock + startTime, "HH"));
			int SleepIndexRingLen;       // 检测环长度
			if (tmin >= mDayBegin && tmin <= mDayEnd) {
				SleepIndexRingLen = mWindowLongTime;
			} else {
				SleepIndexRingLen = mWindowShortTime;
			}
			
			// 剩余长度不够计算
			if (data.length - i < SleepIndexRingLen) {
				break;
			}
			int windowEnd = i;
			int sum = 0;
			for (; windowEnd < i + SleepIndexRingLen; windowEnd++) {
				sum += data[windowEnd] & 0xff;
			}
			// 平均值
			if (sum / SleepIndexRingLen <= mSleepLevelV) {
				int pos = windowEnd;
				int SleepPosEnd;   //索引线的尾
				boolean isSuccess;
				int linePosNext;   //索引的下一个开始
				// Blocks at or below 50 extend sleep. On a higher block with at least 3 blocks
				// left, a 3-block average above 150 marks waking, e.g. 160+160+140=460, 460/3=153.
				// The end is then linePosNext-4, the block just before the burst.
				while (true) {
					if (pos < data.length) {
						// 属于微动
						if ((data[pos] & 0xff) <= mWeDong) {
							pos++;
							continue;
						}
						if (data.length - pos >= mWakeUpWindow) {
							linePosNext = pos;
							int wakeSum = 0;
							for (; linePosNext < pos + mWakeUpWindow; linePosNext++) {
								wakeSum += data[linePosNext] & 0xff;
							}
							// 唤醒判断成功
							if (wakeSum / mWakeUpWindow > mWakeUpLevel) {
								SleepPosEnd = linePosNext - 4;
								isSuccess = true;
								break;
							}
							pos++;
							continue;
						}
					}
					linePosNext = pos;
					isSuccess = false;
					SleepPosEnd = 0;
					break;
				}
				
				// 到达尾部的显示唤醒
				if (!isSuccess) {
					if (linePosNext != data.length - 1 && linePosNext != data.length && linePosNext != data.length - 2) {
						linePosNext = windowEnd;
					} else {
						linePosNext--;
						SleepPosEnd = data.length - 1;
						isSuccess = true;
					}
				}
				
				if (isSuccess) {
					// For type A, fewer than 80% of blocks may be zero and the span must be under
					// 144 blocks. Type B allows 95% and 720 blocks, so 85 zeros in 100 blocks are
					// rejected for A but kept for B.
					int sleepLen = SleepPosEnd - i + 1;
					float weDongCountAverage = 0;
					// 统计零值个数
					for (int m = i; m < i + sleepLen; m++) {
						if ((data[m] & 0xff) == MIN_LEVEL) {
							weDongCountAverage++;
						}
					}
					float chartWindow = SLEEP_MIN_LONG;
					float weDongCountThreshold = mWakeUpCount;
					if (type == TYPE_SLEEP_B) {
						weDongCountThreshold = mWakeUpCountTypeB;
						chartWindow = 720.0F;
					}
					if (weDongCountAverage / sleepLen < weDongCountThreshold && sleepLen < chartWindow) {
						SleepIndex sleepIndex = new SleepIndex();
						sleepIndex.startIndex = i;
						sleepIndex.endIndex = SleepPosEnd;
						//睡眠时间段存放至indexes
						indexes.add(sleepIndex);
					}
				}
				// Scanning resumes at linePosNext whether or not the span was kept; after a wake
				// burst this is the block after its three-block window.
				i = linePosNext;
				continue;
			}
			i++;
    	}
    	return indexes;
    }
    
    /**
     * 获取深浅睡眠
     * @param sleepDataBean   睡眠解析对象
     * @param indexes   睡眠时间段
     * @return SleepDataBean   睡眠解析对象
     *
     */
    public static SleepDataBean fillSleepDetails(SleepDataBean sleepDataBean, List<SleepIndex> indexes) {
    	// A null or empty list zeroes the three totals and leaves the detail list unset.
    	if(indexes!=null && indexes.size()>0){
	    	byte[] rawData = sleepDataBean.getRawData();
	    	List<SleepDetailBean> detailList = new ArrayList<SleepDetailBean>();
	    	SleepIndex sleepIndex;
	    	SleepDetailBean sleepDetail;
	    	int sleep_time_deep = 0;
	    	int sleep_time_light =0;
	    	for(int i=0;i<indexes.size();i++){
	    		//睡眠时间段
	    		sleepIndex = indexes.get(i);
	    		sleepDetail = new SleepDetailBean();
	    		// The end is exclusive: with a base of 1320, indexes 2..5 give a start of 1330 and
	    		// an end of 1350, which is four blocks or 20 minutes.
	    		int sleepStartMinutes = BytesUtils.toMinutes(sleepDataBean.getStartMinutes()) + sleepIndex.startIndex * mCountMinuteOneBlock ;
	    		int sleepEndMinutes = BytesUtils.toMinutes(sleepDataBean.getStartMinutes()) + (sleepIndex.endIndex + 1)* mCountMinuteOneBlock ;
	    		//睡眠起始时间  睡眠结束时间
	    		sleepDetail.setSleepStartMinutes(BytesUtils.fromMinutes(sleepStartMinutes));
	    		sleepDetail.setSleepEndMinutes(BytesUtils.fromMinutes(sleepEndMinutes));
	    		//深浅睡眠计算
	    		int deep_count = 0;
	    		int light_count = 0;
	    		// Only zero bytes count as deep sleep. Each detail records only its deep minutes,
	    		// while light minutes only accumulate into the bean totals.
	    		for(int j=sleepIndex.startIndex;j<=sleepIndex.endIndex;j++){
	    			int sleepLevel = rawData[j] & 0xFF;
	    			if(sleepLevel <= MIN_LEVEL){
	    				deep_count ++;
	    			}else{
	    				light_count ++;
	    			}
	    		}
	    		sleepDetail.setDeep(deep_count * mCountMinuteOneBlock);
	    		detailList.add(sleepDetail);
	    		sleep_time_deep += deep_count * mCountMinuteOneBlock;
	    		sleep_time_light += light_count * mCountMinuteOneBlock;
	    		
	    	}
	    	sleepDataBean.setDetailList(detailList);
	    	sleepDataBean.setSleep_time_deep(sleep_time_deep);
	    	sleepDataBean.setSleep_time_light(sleep_time_light);
			sleepDataBean.setSleep_time_total(sleep_time_deep + sleep_time_light);
    	}else{
    		sleepDataBean.setSleep_time_deep(0);
			sleepDataBean.setSleep_time_light(0);
			sleepDataBean.setSleep_time_total(0);
    	}
    	return sleepDataBean;
    }
}
