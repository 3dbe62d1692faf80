package com.garbebex.meldavex.sdk.api.comm;

import com.garbebex.meldavex.sdk.api.comm.bean.AlarmBean;
import com.garbebex.meldavex.sdk.api.comm.bean.BalanceThresholdResp;
import com.garbebex.meldavex.sdk.api.comm.bean.BloodOxygenResp;
import com.garbebex.meldavex.sdk.api.comm.bean.CityCodeRes;
import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;
import com.garbebex.meldavex.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.meldavex.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.meldavex.sdk.api.comm.bean.HeartrateResp;
import com.garbebex.meldavex.sdk.api.comm.bean.NfcConfRes;
import com.garbebex.meldavex.sdk.api.comm.bean.PedoRes;
import com.garbebex.meldavex.sdk.api.comm.bean.QueryAppSupportRes;
import com.garbebex.meldavex.sdk.api.comm.bean.RawCustomDataRes;
import com.garbebex.meldavex.sdk.api.comm.bean.SportTrackRes;
import com.garbebex.meldavex.sdk.api.comm.bean.UpSupportRes;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************
 * 通用功能接口,主要包括以下功能:
 * <li>设置时间 </li>
 * <li>查询计步数据并设置计步目标 </li>
 * <li>来电提醒 </li>
 * <li>取消提醒 </li>
 * <li>短信提醒 </li>
 * 闹钟事件提醒
 **********************************************************************
 */
public interface IMeldavexCommApi
{	
	/**
	 * 设置时间.
	 */
	CmdRes setTime();

	/**
	 * 查询设备计步数据.
	 * @return 计步数据.
	 */
	PedoRes getPedo(int timeInterval);

	/**
	 * 设置计步目标.
	 * @param aim 计步目标
	 * @return 命令执行结果
	 */
	CmdRes setPedoAim(int aim);
	
	/**
	 * 来电提醒
	 */
	CmdRes callReminder(String yyyyMMdd,String hhmmss,String handSet);

	/**
	 * 取消来电提醒
	 */
	CmdRes callNotReminder();

	/**
	 * 短信提醒.
	 */
	CmdRes smsReminder(int type, int moneys,int notDisturb,String empty);

	/**
	 * 设置事件提醒
	 * @param time 时间戳
	 * @param content 消息内容
	 * @return 命令执行结果
	 */
	CmdRes eventReminder(long time,String content);

	/**
	 * 获取闹钟数据
	 * @return 闹钟数据
	 */
	List<AlarmBean> getAlarmData();

	/**
	 * 设置闹钟数据
	 * @param  alarms 闹钟数据
	 * @return 命令执行结果
	 */
	CmdRes setAlarm(List<AlarmBean> alarms);

	/**
	 * 设置心率监测
	 * @param isOpen   是否打开
	 * @return 命令执行结果
	 */
	CmdRes setupHeartRate(boolean isOpen);

	/**
	 * 获取运动历史轨迹.
	 * @param type     类型
	 */
	SportTrackRes getSportsHistoryTrack(int type, int fromIndex, int fromEnd);


	/**
	 * 查询设备电量
	 */
	ElecQuantityRes queryElecQuantity();

	/**
	 * 查询APP支持的功能
	 */
	QueryAppSupportRes queryAppSupport();
	/**
	 * 查询设备支持的功能
	 */
	UpSupportRes queryDeviceSupport();

	/**
	 * 查询设备余额阈值（提醒值）
	 */
	BalanceThresholdResp getBalanceThreshold();
	/**
	 * 设置设备余额阈值（提醒值）
	 */
	CmdRes setBalanceThreshold(int threshold);
	/**
	 * 设置余额变动提醒开关
	 */
	CmdRes setBalanceRemindSwitch(boolean isOpen);
	/**
	 * 设置交易变动提醒开关
	 */
	CmdRes setTradeRemindSwitch(boolean isOpen);

	/**
	 * 查询设备固件版本
	 */
	FirmwareVerRes getFirmwareVer();

	/**
	 * 设置短信提醒监听器.
	 * 由应用层设置.
	 */
	void setSmsRespListener(ISmsRespListener smsRespListener);

	/**
	 * 设置找手机监听器
	 * @param lookForPhoneListener 接口监听
	 */
	void setLookForPhone( ILookForPhoneListener lookForPhoneListener);

	/**
	 * 确认找手机
	 */

	CmdRes confirmFindPhone();

	/**
	 * 切换语言
	 */
	CmdRes changeLanguage();

	/**
	 *  改变设备名称
	 * @param mDeviceName  设备要修改的名称
	 */
	CmdRes changeName(String mDeviceName);
	/**
	 *  同步运动信息给手表
	 * @param mData  数据字符串
	 */
	CmdRes syncSportsInfo(String mData,String mData2, String mData3, String mData4);

	/**
	 * 获取城市代码
	 */
	CityCodeRes getCityCode();
	
	/**
	 * 设置亮屏开关
	 * @param isOpen 是否打开
	 */
	CmdRes setupBrightScreen(boolean isOpen);
	
	/**********************************************************************
	 * 设置久坐提醒
	 * @param isOpen   是否打开
	 * @return 命令执行结果
	 **********************************************************************
	 */
	CmdRes setupSitRemind(boolean isOpen, boolean remindType, int remindInterval, String remindHourBeginTime, String remindHourEndTime, ArrayList<String> remindDate);
	
	/**********************************************************************
	 * 配置NFC
	 * @param NfcConfig NFC配置数据
	 * @return 命令执行结果
	 **********************************************************************
	 */
	CmdRes setConfigNfc(byte[] NfcConfig);
	/**********************************************************************
	 * 获取NFC配置
	 * @return NfcConfRes NFC配置结果
	 **********************************************************************
	 */
	
	NfcConfRes getConfigNfc();

	/**********************************************************************
	 * 设置余额查询脚本
	 * @param config 脚本数据
	 * @return 命令执行结果
	 **********************************************************************
	 */
	CmdRes setupBalanceScript(byte[] config);

	/**********************************************************************
	 * 获得睡眠数据
	 * @return SleepDataBean
	 **********************************************************************
	 */
	SleepDataBean getSleepData();

	/**********************************************************************
	 * 获得心率
	 * @return HeartrateResp
	 **********************************************************************
	 */
	HeartrateResp getHeartrateData(int multi,int num);
	
	/**********************************************************************
	 * 获得血氧
	 * @return BloodOxygenResp
	 **********************************************************************
	 */
	BloodOxygenResp getBloodOxygenData(int multi,int num);

	/**********************************************************************
	 * 透传自定义数据
	 * @return RawCustomDataRes
	 **********************************************************************
	 */
	RawCustomDataRes rawCustomData(byte[] request);

	/**********************************************************************
	 * 推送城市天气数据 
	 * @param date  日期
	 * @param weatherCode  天气代码
	 * @param currentTemp  当前温度
	 * @param minTemp  最低温度
	 * @param maxTemp  最高温度
	 * @param windLevel  风力等级
	 * @param airQuality  空气质量
	 * 
	 * @return CmdRes
	 **********************************************************************
	 */
	CmdRes pushWeatherData(String date, String weatherCode, String currentTemp,String minTemp, String maxTemp, String windLevel,String airQuality);

	/**********************************************************************
	 * 设置当前城市码  
	 * @param cityCode city code
	 * 
	 * @return CmdRes
	 **********************************************************************
	 */
	CmdRes setCityCode(String cityCode);

    
}
