/*
 * Static date helpers built on commons-lang DateUtils and FastDateFormat. The GMT+8 conversions
 * format a date as yyyyMMddHHmmss text in one time zone and parse that text in another, which
 * moves the instant by the zone difference. Both return null on any exception. Day lists keep the
 * start date's time of day on every generated entry.
 */
package com.garbebex.meldavex.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public final class DateHelper {
	private DateHelper() {
		// no instantiation
	}
	/**
	 * 返回指定日期当天零点（按GMT+8解析）往前value天的时间
	 * @param now 日期
	 * @param value  Integer
	 * @return long
	 */
	public static long getTimeDaysBefore(Date now, int value){
		Date d = toGmt8Date(now);
		d = DateUtils.addDays(d, (value*-1));
		return d.getTime();
	}
	
	public static long getTodayMinusDays(int value){
		Date d  = truncateToDay(new Date());
	    d = DateUtils.addDays(d, (value*-1));
	    return d.getTime();
	}
	
	/**
	 * For example, 135 with h "h" and m "m" gives "2h15m", and 120 gives "2h" because a zero part
	 * is dropped. An input of 0 alone gives "0m".
	 */
	public static String formatMinutes(final int minutes, String h, String m){
		StringBuffer buffer = new StringBuffer();
		int[] hm = splitMinutes(minutes);
		if(minutes == 0) {
			buffer.append(0).append(m);
		}else {
			if(hm[0] != 0) {
				buffer.append(hm[0]).append(h);
			}
			if(hm[1] != 0) {
				buffer.append(hm[1]).append(m);
			}							
		}		
		return buffer.toString();
	}
	
	public static Date fromMillis(final long millis) {
		return DateHelper.toGmt8Date(new Date(millis));
	}
	
	/**
	 * Formatted in GMT+8 and reparsed in the default zone, so the result's local fields show the
	 * GMT+8 wall clock for that instant.
	 */
	public static Date parseMillisInGmt8(final long millis) {
		Date ret = null;
		try {
			Date localDate = new Date(millis);
			String str = 
					FastDateFormat.getInstance("yyyyMMddHHmmss", TimeZone.getTimeZone("GMT+8")).format(localDate);
			ret = FastDateFormat.getInstance("yyyyMMddHHmmss").parse(str);
		} catch(Exception e) {
			//Do nothing.
		}
		return ret;
	}

	/**
	 * Works in the reverse direction: local midnight's fields are reparsed as GMT+8. A null date
	 * or any other exception yields null.
	 */
	public static Date toGmt8Date(Date localDate) {
		Date ret = null;
		try {
			localDate = DateUtils.truncate(localDate, Calendar.DATE);
			String str = FastDateFormat.getInstance("yyyyMMddHHmmss").format(localDate);
			ret = FastDateFormat.getInstance("yyyyMMddHHmmss", 
										     TimeZone.getTimeZone("GMT+8")).parse(str);
		} catch(Exception e) {
			//Do nothing.
		}		
		return ret;
	}
	
	/**
	 * 返回本周星期一的当前时刻
	 * @return Date
	 */
	public static Date getWeekStart() {
		Date now = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Wednesday becomes 3, then 2, then -2, and
		// Sunday becomes -6, so the offset always lands on Monday and keeps the current time of
		// day.
		int dow = c.get(Calendar.DAY_OF_WEEK)-1;
		if(dow == 0) dow = 7;
		dow = dow-1;
		dow = -dow;
		Date d = DateUtils.addDays(now, dow);
		return d;
	}

	/**
	 * Builds an inclusive list from startDate to endDate, one entry per day. Returns null when
	 * both dates fall on the same day or endDate is earlier.
	 */
	public static List getDaysBetween(Date startDate, Date endDate){
		List ret = null;
		List days = new ArrayList();
		if(DateUtils.isSameDay(startDate, endDate)) {
			ret = null;
		}else if(endDate.before(startDate)) {
			ret = null;
		}else {
			days.add(startDate);
			Date next = startDate;
			while(true) {
				next = DateUtils.addDays(next, 1);
				if(!DateUtils.isSameDay(next, endDate)) {
					days.add(next);
				}else {
					days.add(endDate);
					ret = days;
					break;
				}
			}
		}		
		return ret;
	}
		
	/**
	 * Lists days from start's Monday up to the day matching end. For a Wednesday start, the
	 * offsets are -2, -1, 0 and onward. All seven days are returned if end is later than that
	 * week, and null if end precedes its Monday.
	 */
	public static List getWeekDaysUntil(Date start, Date end){
		List days = new ArrayList();
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		int dow = c.get(Calendar.DAY_OF_WEEK)-1;
		if(dow == 0) dow = 7;
		for(int i=1; i<=7; i++) {
			Date d = DateUtils.addDays(start, i-dow);
			days.add(d);
			if(DateUtils.isSameDay(end, d)) {
				return days;
			}
		}
		if(!DateUtils.isSameDay(end, (Date)days.get(0)) && end.before((Date)days.get(0))) {
			return null;
		}
		return days;
	}
	
	public static Date truncateToDay(Date value) {
		return DateUtils.truncate(value, Calendar.DATE);		
	}
	
	/**
	 * @param minutes
	 * @return int[2]
	 */
	public static int[] splitMinutes(final int minutes){
		int[] ret = null;
		if(minutes == 0) {
			ret = new int[]{0,0};
		}else {
			int h = minutes/60;
			int m = minutes%60;
			ret = new int[] {h,m};
		}
		return ret;
	}
}
