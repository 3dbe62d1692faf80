/*
 * Builds a clock-sync command under code 0x6, and TimeSyncResponse handles the reply. Each getData
 * call builds the body afresh from the current local date, time and zone.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.DateFormatter;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSyncRequest extends MeldavexCmd {

	private static final Logger LOG = LoggerFactory.getLogger(TimeSyncRequest.class.getSimpleName());
	
	private byte[] getDefaultPairId() {
		TimeZone timeZone=TimeZone.getDefault();
		Locale.getDefault().getDisplayLanguage();
		boolean betweenDLSTBJT=timeZone.inDaylightTime(new Date());
		Calendar cal = Calendar.getInstance();
		// ZONE_OFFSET excludes daylight saving, hence the extra hour below. Division truncates
		// toward zero, so UTC+5:30 gives hour 5 and minute 30, and UTC-3:30 gives hour -3 and
		// minute -30.
		int offset = cal.get(Calendar.ZONE_OFFSET);
		int hour = offset/3600/1000; 
		int minute = (offset - hour*60*60*1000)/60/1000;
		if(betweenDLSTBJT){
			LOG.debug("时区是夏令时");
			hour = hour+1;
		}
		// Signs are dropped here: minute is made positive, and a negative hour becomes its
		// absolute value with a 00 flag, otherwise the flag is 01.
		if(minute<0) minute = -minute;
		String hourhex,minutehex,betweenDLSTBJThex;
		if(hour<0){
			hour = -hour;
			betweenDLSTBJThex = "00";
		}else{
			betweenDLSTBJThex = "01";
		}
		// Hour and minute become two hex digits each; for example, minute 30 gives 1e and hour 8
		// gives 08.
		hourhex = Integer.toHexString((int)hour);
		minutehex = Integer.toHexString((int)minute);
		String hourStr = (hourhex.length()<2)? "0"+hourhex : hourhex;
		String minuteStr = (minutehex.length()<2)? "0"+minutehex : minutehex;
		
		//2.时间
		Date date = new Date();
		String dates =  DateFormatter.format(date,"yyyyMMddHHmmss");
		
		Calendar calendar = new GregorianCalendar();   
        calendar.setTime(date);  
        // DAY_OF_WEEK counts Sunday as 1, so after subtracting one and mapping 0 to 7, Monday is 1
        // and Sunday is 7.
        int i = calendar.get(Calendar.DAY_OF_WEEK)-1;     //获得当前日期是一个星期的第几天     
        i=(i==0)?7:i;
        
		// Date parts are parsed back from fixed positions of the yyyyMMddHHmmss text.
		int year = Integer.parseInt(dates.substring(0,4));
		int month = Integer.parseInt(dates.substring(4,6));
		int day = Integer.parseInt(dates.substring(6,8));
		int h = Integer.parseInt(dates.substring(8,10));
		int m = Integer.parseInt(dates.substring(10,12));
		int s = Integer.parseInt(dates.substring(12,14));
		
		byte[] year_b = HexUtil.intToBytes(year);
		byte month_b = HexUtil.intToByte(month);
		byte day_b = HexUtil.intToByte(day);
		byte h_b = HexUtil.intToByte(h);
		byte m_b = HexUtil.intToByte(m);
		byte s_b = HexUtil.intToByte(s);
		
		// Weekday, sign flag, hour, minute and a trailing 00 are joined as hex text and converted
		// by HexUtil.hexToBytes.
		String timeZoneString = "0"+i+"0"+betweenDLSTBJThex+hourStr+minuteStr+"00";
		byte[] defaultPairId = null;
		// addAll on a null start copies the year bytes; month, day, hour, minute, second and the
		// zone bytes then follow in that order.
		defaultPairId = ArrayUtils.addAll(defaultPairId , year_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , month_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , day_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , h_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , m_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , s_b);
		defaultPairId = ArrayUtils.addAll(defaultPairId , HexUtil.hexToBytes(timeZoneString));
		return defaultPairId;

	}

	@Override
	public byte getCode() {
		return 0x6;
	}

	@Override
	public byte[] getData() {
		return getDefaultPairId();
	}

	@Override
	public Class getRespClass() {
		return TimeSyncResponse.class;
	}

}
