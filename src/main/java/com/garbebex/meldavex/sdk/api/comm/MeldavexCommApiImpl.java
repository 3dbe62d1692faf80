/*
 * Exposes one process-wide API object that runs each phone-to-device operation as a request and
 * reply over the connected device, and turns the outcome into a result object carrying an integer
 * code. Every public method first gets the device through getConnectedDevice, which yields it only
 * while its connection state is 1. It then checks arguments or feature support, builds one command
 * object, calls exec and maps a null reply or a failed check to a negative code. Listener setters
 * store their callbacks on the one event handler that the constructor registers. The sport-track
 * methods loop over repeated requests and merge the point lists into in-memory track stores as
 * JSON.
 */
package com.garbebex.meldavex.sdk.api.comm;

import b.a.a.b.g;
import b.c.c;

import com.device.secureelement.DeviceSupportStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.meldavex.bean.CoordPoint;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.bean.SportTrack;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.BalanceDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.BalanceQuotaResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.BaseAckResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.GetBalanceQuotaCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.SetBalanceSwitchCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.SetBalanceThresholdCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.SetCityCodeCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.card.TradeRemindCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ExtraCmd12;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PedoCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PedoResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.StatusQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.StatusQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SmsRemindCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SmsRemindResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.AppSupportQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ModeQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ModeQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryElecCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryElecResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PlainResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetReminderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetReminderResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendBalanceScriptCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendBalanceScriptResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetTimeCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetTimeResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QuerySleepDataCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SleepDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendSmsRemindCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendSmsRemindResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetDailyGoalCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.UserProfileCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.UserProfileResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.WeatherCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.WeatherResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PairCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetHeartRateSwitchCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetBrightScreenCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawDataCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawCustomDataCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendNotificationCmd;
import com.garbebex.meldavex.util.BytesUtils;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.VersionComparator;
import com.garbebex.meldavex.sdk.api.SdkUtils;
import com.garbebex.meldavex.sdk.api.comm.bean.AlarmBean;
import com.garbebex.meldavex.sdk.api.comm.bean.BalanceThresholdResp;
import com.garbebex.meldavex.sdk.api.comm.bean.BloodOxygenResp;
import com.garbebex.meldavex.sdk.api.comm.bean.CityCodeRes;
import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;
import com.garbebex.meldavex.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.meldavex.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.meldavex.sdk.api.comm.bean.HeartrateResp;
import com.garbebex.meldavex.sdk.api.comm.bean.NfcConfRes;
import com.garbebex.meldavex.sdk.api.comm.bean.PedoData;
import com.garbebex.meldavex.sdk.api.comm.bean.PedoRes;
import com.garbebex.meldavex.sdk.api.comm.bean.QueryAppSupportRes;
import com.garbebex.meldavex.sdk.api.comm.bean.RawCustomDataRes;
import com.garbebex.meldavex.sdk.api.comm.bean.SportTrackRes;
import com.garbebex.meldavex.sdk.api.comm.bean.UpSupportRes;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.meldavex.sdk.api.sporttrack.ISportHistoryTrackDb;
import com.garbebex.meldavex.sdk.api.sporttrack.ISportRealTimeTrackDb;
import com.garbebex.meldavex.sdk.api.sporttrack.MemoryHistoryTrackDb;
import com.garbebex.meldavex.sdk.api.sporttrack.MemoryRealTimeTrackDb;
import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;
import com.garbebex.meldavex.sdk.api.sporttrack.bean.RealTimeTrack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * API接口实现类
 */
public class MeldavexCommApiImpl implements IMeldavexCommApi {
	
	/**
	 * Lazily created single instance, built by getInstance under lock so that at most one
	 * constructor call registers an event handler.
	 */
	private static IMeldavexCommApi instance;
	/**
	 * Event handler created once per instance; the SMS-reply and find-phone listeners are stored
	 * on it, so a later setter call replaces the earlier callback.
	 */
	private MeldavexEventHandler eventSubscriber;
	/**
	 * Shared logger, set up once from the simple class name and used by every method for its trace
	 * and error lines.
	 */
	private static final b.c.b_2 logger = c.a(MeldavexCommApiImpl.class.getSimpleName());
	/**
	 * Monitor for the second null check in getInstance; a dedicated object keeps outside code from
	 * taking the same lock.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Private so that instances only come from getInstance; the handler is created before it is
	 * passed to a.a.a.c.a().a, so it exists when that call gets it.
	 */
	private MeldavexCommApiImpl(){
		eventSubscriber = new MeldavexEventHandler();
		a.a.a.c.a().a(eventSubscriber);
	}
	
	/**
	 * Double-checked creation: the outer test skips locking once the instance exists, and the
	 * inner test under lock stops two threads that both saw null from building two instances.
	 */
	public static IMeldavexCommApi getInstance(){
		if(instance == null){
			synchronized (lock) {
				if(instance == null){
					instance = new MeldavexCommApiImpl();
				}
			}
		}
		return instance;
	}
	
	/*
	 * (非 Javadoc) 
	 * <p>Title: getPedo</p> 
	 * <p>Description: 获取计步数据</p> 
	 * @param days 天数，范围：1-7 
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#getPedo(int) 
	 */
	@Override
	public PedoRes getPedo(int days) {
		// Argument check comes before the connection check, so days outside 1-7 throws even with
		// no device. The device's motion type picks the helper: 1 makes two step queries, 2 makes
		// one simple query and 3 makes one detailed query. For any other type no query is sent,
		// res stays -1 and the result code is left as the new PedoRes holds it.
		logger.c("invoke getPedo......");
		PedoRes pedoRes = new PedoRes();
		if(days < 1 || days > 7){
			logger.e("arg must be 1-7 days!");
			throw new IllegalArgumentException("arg must be 1-7 days!");
		}
		MeldavexDevice meldavexDevice = getConnectedDevice();
		if(meldavexDevice == null){
			logger.e("NOT CONNECT!");
			pedoRes.setRes(-1004);
			return pedoRes;
		}
		// -1 is the shared failure marker: each helper returns -1 after it has already written its
		// own error code into pedoRes, so only a helper return of 0 reaches the size check.
		int res = -1;
		List<PedoData> pedoDatas = new ArrayList<PedoData>();
		switch (meldavexDevice.getMotionType()) {
		case 1://跑步和步行计步
			res = queryPedoRunWalk(days, pedoRes, pedoDatas);
			break;
		case 2://简单计步
			res = queryPedoSimple(days, pedoRes, pedoDatas);
			break;
		case 3://详细计步
			res = queryPedoDetailed(days, pedoRes, pedoDatas);
			break;
		default:
			break;
		}
		if(res != -1){
			// A successful query with no items is still reported as -1000, so callers get a list
			// only when it holds at least one entry.
			if(pedoDatas.size() == 0){
				logger.e("pedo size 0!");
				pedoRes.setRes(-1000);
			}else{
				pedoRes.setRes(0);
				pedoRes.setPedoInfos(pedoDatas);
				logger.c("getPedo ok!");
			}
		}
		return pedoRes;
	}
	
	/**
	 * 详细计步数据
	 */
	private int queryPedoDetailed(int days, PedoRes pedoRes,
			List<PedoData> pedoDatas) {
		// Single query whose reply gives one PedoCalResult per entry with run and walk totals.
		// Each total is copied field by field into a PedoData tagged type 1, the same tag the
		// run/walk path uses, so callers read both formats with the same fields.
		PedoCmd pedoCmd = new PedoCmd(days, 4);
		PedoResp resp = pedoCmd.exec();
		// A null reply means exec failed to get an answer, and the command's own error code is
		// passed on. A reply that exists but reports an error is mapped to -1005 instead.
		if(resp == null){
			pedoRes.setRes(pedoCmd.getErrCode());
			return -1;
		}
		if(resp.hasError()){
			pedoRes.setRes(-1005);
			return -1;
		}
		List<PedoResp.PedoCalResult> pedoCalResults = resp.getPedoCals();
		for (int i = 0; i < pedoCalResults.size(); i++) {
			PedoData data = new PedoData();
			data.setRunNumData(pedoCalResults.get(i).getStepsRun());
			data.setWalkNumData(pedoCalResults.get(i).getStepsWalk());
			data.setTimeMills(pedoCalResults.get(i).getTimeMillis());
			data.setTimesWalk(pedoCalResults.get(i).getTimesWalk());
			data.setDistanceWalk(pedoCalResults.get(i).getDistanceWalk());
			data.setKcalWalk(pedoCalResults.get(i).getKcalWalk());
			data.setTimesRun(pedoCalResults.get(i).getTimesRun());
			data.setDistanceRun(pedoCalResults.get(i).getDistanceRun());
			data.setKcalRun(pedoCalResults.get(i).getKcalRun());
			data.setType(1);
			pedoDatas.add(data);
		}
		return 0;
	}

	/**
	 * 简单计步数据
	 */
	private int queryPedoSimple(int days, PedoRes pedoRes, List<PedoData> pedoDatas) {
		// One query gives a single combined step count per entry. Each count is stored as
		// allNumData and tagged type 2, so run and walk fields stay unset on these items.
		PedoCmd pedoCmd = new PedoCmd(days, 1);
		PedoResp resp = pedoCmd.exec();
		if(resp == null){
			pedoRes.setRes(pedoCmd.getErrCode());
			return -1;
		}
		if(resp.hasError()){
			pedoRes.setRes(-1005);
			return -1;
		}
		List<PedoResp.PedoStepItem> allNumData = resp.getSteps();
		for (int i = 0; i < allNumData.size(); i++) {
			PedoData data = new PedoData();
			data.setAllNumData(allNumData.get(i).getSteps());
			data.setType(2);
			pedoDatas.add(data);
		}
		return 0;
	}

	/**
	 * 跑步和步行计步数据
	 */
	private int queryPedoRunWalk(int days, PedoRes pedoRes, List<PedoData> pedoDatas) {
		// Two queries with the same day count, the first read as run steps and the second as walk
		// steps. Either one failing stops the method before the lists are paired.
		PedoCmd pedoCmd = new PedoCmd(days, 2);
		PedoResp resp = pedoCmd.exec();
		if(resp == null){
			pedoRes.setRes(pedoCmd.getErrCode());
			return -1;
		}
		if(resp.hasError()){
			pedoRes.setRes(-1005);
			return -1;
		}
		List<PedoResp.PedoStepItem> runNumDatas = resp.getSteps();
		
		PedoCmd pedoCmd_2 = new PedoCmd(days, 3);
		PedoResp resp_2 = pedoCmd_2.exec();
		if(resp_2 == null){
			pedoRes.setRes(pedoCmd_2.getErrCode());
			return -1;
		}
		if(resp_2.hasError()){
			pedoRes.setRes(-1005);
			return -1;
		}
		List<PedoResp.PedoStepItem> walkNumDatas = resp_2.getSteps();
		
		// Entries are paired by index, so the two lists must be the same length. For example, 7
		// run entries against 6 walk entries gives -1000 and no data rather than a partial
		// pairing.
		if(runNumDatas.size() != walkNumDatas.size()){
			logger.e("RUN and WALK NUM DIFF!");
			pedoRes.setRes(-1000);
			return -1;
		}
		
		// Each PedoData joins the i-th run count with the i-th walk count, keeping the order the
		// device returned.
		for (int i = 0; i < runNumDatas.size(); i++) {
			PedoData data = new PedoData();
			data.setRunNumData(runNumDatas.get(i).getSteps());
			data.setWalkNumData(walkNumDatas.get(i).getSteps());
			data.setType(1);
			pedoDatas.add(data);
		}
		return 0;
	}
	
	/*
	 * (非 Javadoc) 
	 * <p>Title: queryElecQuantity</p> 
	 * <p>Description:查询剩余电量</p> 
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#queryElecQuantity() 
	 */
	@Override
	public ElecQuantityRes queryElecQuantity() {
		// Needs a connected device whose function-support flags include the battery command;
		// without it the method returns -1001 and sends nothing. On a reply both the raw battery
		// value and the percentage are copied across.
		logger.c("invoke queryElecQuantity......");
		ElecQuantityRes elecQuantityRes = new ElecQuantityRes();
		
		MeldavexDevice meldavexDevice = getConnectedDevice();
		if(meldavexDevice == null){
			logger.e("no meldavexDevice conn");
			elecQuantityRes.setRes(-1004);
			return elecQuantityRes;
		}
		if(!meldavexDevice.getFuncSupport().isElecQuanCmdSupport()){
			elecQuantityRes.setRes(-1001);
			return elecQuantityRes;
		}
		
		QueryElecCmd queryElecCmd = new QueryElecCmd();
		QueryElecResp resp = queryElecCmd.exec();
		if(resp == null){
			elecQuantityRes.setRes(queryElecCmd.getErrCode());
		}else{
			elecQuantityRes.setRes(0);
			elecQuantityRes.setElecQuantity(resp.getBattery());
			elecQuantityRes.setElecPercent(resp.getElecPercent());
		}
		
		return elecQuantityRes;
	}
	
	/*
	 * (非 Javadoc) 
	 * <p>Title: getCityCode</p> 
	 * <p>Description:查询天气城市码</p> 
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#getCityCode() 
	 */
	@Override
	public CityCodeRes getCityCode() {
		// Sends ModeQueryCmd and reports the reply's mode value as the city code, with 0 on any
		// reply and the command's error code when there is none.
		logger.c("invoke getCityCode......");
		CityCodeRes cityCodeRes = new CityCodeRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			cityCodeRes.setRes(-1004);
			return cityCodeRes;
		}
		
		ModeQueryCmd modeQueryCmd = new ModeQueryCmd();
		ModeQueryResp resp = modeQueryCmd.exec();
		if(resp == null){
			cityCodeRes.setRes(modeQueryCmd.getErrCode());
		}else{
			cityCodeRes.setRes(0);
			cityCodeRes.setCityCode(resp.getMode());
		}
		
		return cityCodeRes;
	}
	
	/*
	 * (非 Javadoc) 
	 * <p>Title: eventReminder</p> 
	 * <p>Description:推送其他应用消息到设备</p> 
	 * @param uniqueId 信息唯一ID
	 * @param reminderContent 提醒内容
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#eventReminder(long, java.lang.String) 
	 */
	@Override
	public CmdRes eventReminder(long uniqueId, String reminderContent) {
		// The connection check comes before the content check, so empty content throws only while
		// a device is connected. Device type 8 turns on the isEnglish flag, and the device's
		// event-content support flag is passed along so the command can shape the payload for it.
		logger.c("invoke eventReminder......");
		CmdRes res = new CmdRes();
		MeldavexDevice meldavexDevice = getConnectedDevice();
		if(meldavexDevice == null){
			logger.e("no meldavexDevice conn");
			res.setRes(-1004);
			return res;
		}
		
		if(reminderContent == null || reminderContent.length() == 0){
			throw new IllegalArgumentException("reminderContent is null");
		}
		boolean eventSupport = meldavexDevice.getFuncSupport().isEventContentSupport();
		
		try {
			boolean isEnglish = false;
			if(meldavexDevice.getType() == 8){
				isEnglish = true;
			}
			SendNotificationCmd command = new SendNotificationCmd(uniqueId, reminderContent, eventSupport,isEnglish);
			ExtraCmd12 resp = command.exec();
			if (resp != null) {
				logger.b("EventReminderCmd success");
				res.setRes(0);
			} else {
				logger.b("EventReminderCmd fail");
			}
		} catch (Exception e) {
			logger.b("EventReminderCmd error!", e);
		}
		
		return res;
	}
	
	/*
	 * (非 Javadoc) 
	 * <p>Title: getSleepData</p> 
	 * <p>Description:获取睡眠数据</p> 
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#getSleepData() 
	 */
	@Override
	public SleepDataBean getSleepData() {
		// Reads sleep data in two rounds. The sleep type is 0x01 for motion types 1 and 3 and 0x00
		// for type 2, and any other motion type is rejected with -1000 before anything is sent.
		logger.c("invoke getSleepData......");
		SleepDataBean sleepDataBean = new SleepDataBean();
		byte type = 0x00;
		
		MeldavexDevice meldavexDevice = getConnectedDevice();
		if(meldavexDevice == null){
			logger.e("no meldavexDevice conn");
			sleepDataBean.setRes(-1004);
			return sleepDataBean;
		}
		
		if(1 == meldavexDevice.getMotionType() || 3 == meldavexDevice.getMotionType()){
			type = 0x01;
		}else if(2 == meldavexDevice.getMotionType()){
			type = 0x00;
		}else{
			logger.e("type = " + meldavexDevice.getMotionType() + "Unknown motion type");
			sleepDataBean.setRes(-1000);
			return sleepDataBean;
		}
		
		try {
			// The first query passes zero for both short arguments only to learn getContinueMinute
			// from the reply. That count is then sent as the third argument of the second query,
			// which returns the start minute and the detail bytes.
			QuerySleepDataCmd zeroQuerySleepDataCmd = new QuerySleepDataCmd(type, (short) 0, (short) 0);
			SleepDataResp zeroSleepDataResp = zeroQuerySleepDataCmd.exec();
			if (zeroSleepDataResp == null) {
				sleepDataBean.setRes(-1002);
				return sleepDataBean;
			}
			short num = zeroSleepDataResp.getContinueMinute();
			QuerySleepDataCmd sleepDataCmd = new QuerySleepDataCmd(type, (short) 0, (short) num);
			SleepDataResp sleepDataResp = sleepDataCmd.exec();
			if (sleepDataResp == null) {
				sleepDataBean.setRes(-1002);
				return sleepDataBean;
			}
			sleepDataBean.setStartMinutes(BytesUtils.bytesToInt(sleepDataResp.getStartMinute()));
			sleepDataBean.setRawData(sleepDataResp.getDetailData());
			sleepDataBean.setType(type);
			sleepDataBean.setRes(0);
		} catch (Exception e) {
			logger.b("getSleepData error!", e);
		}
		
		return sleepDataBean;
	}
	
	/**
	 * Builds one text from the caller info and sends it through SmsRemindCmd. callTime is required
	 * and at least one of phoneName and callNumber must pass the g.b test; failing either check
	 * throws while a device is connected.
	 */
	@Override
	public CmdRes callReminder(String callTime, String callNumber, String phoneName) {
		logger.c("invoke callReminder......");
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("no meldavexDevice conn");
			res.setRes(-1004);
			return res;
		}
		
		if(callTime == null || callTime.length() == 0){
			throw new IllegalArgumentException("callTime is null");
		}
		
		if((g.b(phoneName)) && g.b(callNumber)){
			throw new IllegalArgumentException("phoneName and callNumber is null");
		}
		
		// Parts are joined with newlines in the order name, time, number, and skipped parts add
		// nothing. For example, name N, time T and number P give "N\nT\nP"; time T and number P
		// alone give "T\nP".
		StringBuilder remindMsgSb = new StringBuilder();
		if(!g.b(phoneName)){
			remindMsgSb.append(phoneName).append("\n");
		}
		remindMsgSb.append(callTime).append("\n");
		
		if(!g.b(callNumber)){
			remindMsgSb.append(callNumber);
		}
		
		try {
			SmsRemindCmd command = new SmsRemindCmd(remindMsgSb.toString());
			SmsRemindResp resp = command.exec();
			if (resp != null) {
				logger.b("callReminder success");
				res.setRes(0);
			} else {
				logger.b("callReminder fail");
			}
		} catch (Exception e) {
			logger.b("callReminder error!", e);
		}
		
		return res;
	}
	
	/**
	 * Deprecated and sends nothing; it always returns -1001, even when no device is connected.
	 */
	@Deprecated
	@Override
	public CmdRes changeLanguage() {
		logger.c("invoke changeLanguage......");
		CmdRes res = new CmdRes();
		res.setRes(-1001);
		return res;
	}
	
	@Override
	public CmdRes setCityCode(String cityCode) {
		// The connection check comes first, then the code must pass the g.b test and be exactly
		// four characters, or the result is -1000. The string goes through HexCodec.hexToBytes
		// before it is sent. Only a non-null ack sets 0, so a missing ack leaves CmdRes as it was
		// created.
		logger.c("invoke setCityCode......");
		CmdRes cmdRes = new CmdRes();
		
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			cmdRes.setRes(-1004);
			return cmdRes;
		}
		
		if(g.b(cityCode)){
			cmdRes.setRes(-1000);
			return cmdRes;
		}
		
		if(cityCode.length() != 4){
			cmdRes.setRes(-1000);
			return cmdRes;
		}
		
		SetCityCodeCmd setCityCodeCmd = new SetCityCodeCmd(HexCodec.hexToBytes(cityCode));
		
		BaseAckResp resp = setCityCodeCmd.exec();
		if(resp != null){
			logger.b("setCityCode success");
			cmdRes.setRes(0);
		}

		return cmdRes;
	}
	
	/**
	 * 设置设备时间
	 * @return 0 UPDATE OK 非0 UPDATE FAIL
	 */
	@Override
	public CmdRes setTime(){
		// Sends TimeSyncCommand with no arguments, so the command itself decides what time to
		// send. Exceptions are logged and leave the result code unset.
		logger.c("invoke setTime......");
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		try {
			TimeSyncCommand timeSyncCommand = new TimeSyncCommand();
			TimeSyncResponse response = timeSyncCommand.exec();
			if (response != null) {
				logger.b("set time success");
				res.setRes(0);
			} else {
				logger.b("set time fail");
			}
		} catch (Exception e) {
			logger.b("set time error!", e);
		}
		
		return res;
	}
	
	/**
	 * 获取已连接设备
	 */
	private MeldavexDevice getConnectedDevice(){
		// Central connection gate: the helper's current device counts only while getConnState() is
		// 1, and otherwise null is returned, which every public method treats as -1004.
		MeldavexDevice theDevice = MeldavexConnHelper.getIns().getMeldavexDevice();
		if(theDevice == null || theDevice.getConnState() != 1){
			theDevice = null;
		}
		return theDevice;
	}
	
	/**
	 * 是否有设备连接
	 */
	private boolean isDeviceConnected(){
		// Boolean view of getConnectedDevice for methods that do not need the device object.
		MeldavexDevice theDevice = getConnectedDevice();
		if(theDevice == null){
			return false;
		}
		return true;
	}
	
	/**
	 * Deprecated and sends nothing; it always returns -1001, with the name argument never read.
	 */
	@Deprecated
	@Override
	public CmdRes changeName(String newName) {
		logger.c("invoke changeName......");
		CmdRes res = new CmdRes();
		res.setRes(-1001);
		return res;
	}
	
	@Override
	public CmdRes smsReminder(int totalCahai, int cur, int smsInfoType, String smsContent) {
		// Checks run in order: connection, then the part counter (1 <= cur <= totalCahai, e.g. 3
		// of 2 throws), then the flag, which must be 0 or 1.
		logger.c("invoke smsReminder......");
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		if(totalCahai <= 0 || cur <= 0 || totalCahai < cur){
			throw new IllegalArgumentException("smsCount smsIndex error! smsCount = "+totalCahai+",smsIndex="+cur);
		}
		
		if(smsInfoType != 0 && smsInfoType != 1){
			throw new IllegalArgumentException("flag error! flag = " + smsInfoType);
		}
		
		// The UTF-8 encoding is used only for the length limit, and the original string is what
		// gets sent. Content of 51 three-byte characters is 153 bytes and throws, while 150 ASCII
		// characters pass. Empty or null content skips the limit.
		byte[] sms = null;
		try {
			if(smsContent != null && smsContent.length() > 0){
				sms = smsContent.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if(sms != null && sms.length > 150){
			throw new IllegalArgumentException("deviceName smsData error!");
		}
		
		// A null reply gives -1002 here rather than the command's own error code.
		SendSmsRemindCmd sendSmsRemindCmd = new SendSmsRemindCmd(totalCahai, cur, smsInfoType, smsContent);
		
		SendSmsRemindResp resp = sendSmsRemindCmd.exec();
		if(resp == null){
			res.setRes(-1002);
		}else{
			res.setRes(0);
		}
		return res;
	}
	
	@Override
	public void setSmsRespListener(ISmsRespListener listener) {
		logger.c("invoke setSmsRespListener......");
		// Stores the callback on the shared event handler, so it is the handler rather than this
		// call that later delivers device replies to it.
		eventSubscriber.setSmsRespListener(listener);
	}
	
	@Override
	public FirmwareVerRes getFirmwareVer() {
		// Reads the version already held on the connected device object and sends no command, so
		// the answer reflects what the connection recorded.
		logger.c("invoke getFirmwareVer......");
		FirmwareVerRes firmwareVerRes = new FirmwareVerRes();
		MeldavexDevice device = getConnectedDevice();
		if(device == null){
			logger.e("getFirmwareVer NOT CONNECT!");
			firmwareVerRes.setRes(-1004);
		}else{
			firmwareVerRes.setRes(0);
			firmwareVerRes.setFirmwareVer(device.getVersion());
		}
		return firmwareVerRes;
	}
	
	@Override
	public CmdRes setPedoAim(int step) {
		// Step goal must be 1 to 99999 inclusive, and this is checked before the connection, so 0
		// or 100000 throws even with no device. The goal is sent through SetTimeCmd, and the
		// command's error code is returned when there is no reply.
		logger.c("invoke setPedoAim......");
		CmdRes res = new CmdRes();
		if(step <= 0 || step >= 100000){
			logger.e("smsPedoAim num arg between 1-99999!");
			throw new IllegalArgumentException("smsPedoAim num arg between 1-99999!");
		}
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		SetTimeCmd setPedoAimCmd = new SetTimeCmd(step);
		SetTimeResp resp = setPedoAimCmd.exec();
		if(resp == null){
			res.setRes(setPedoAimCmd.getErrCode());
		}else{
			res.setRes(0);
		}
		
		return res;
	}
	
	@Override
	public CmdRes setAlarm(List<AlarmBean> alarmBeanList) {
		// Takes one to four alarms. Every field is checked before anything is sent, and the device
		// is not checked for connection here. The payload always describes four slots.
		logger.c("invoke setAlarm......");
		CmdRes res = new CmdRes();
		if(alarmBeanList == null || alarmBeanList.size() < 1 || alarmBeanList.size() > 4){
			logger.e("alarmBeanList is null or length error!");
			throw new IllegalArgumentException("alarmBeanList is null or length error!");
		}
		
		byte[] alarmDatas = null;
		for (int i = 0; i < alarmBeanList.size(); i++) {
			AlarmBean alarmBean = alarmBeanList.get(i);
			
			// Enabled must be 0 or 1, hours 0-23 and minutes 0-59, and any bad field throws before
			// anything is sent.
			if(alarmBean.getEnabled() != 0 && alarmBean.getEnabled() != 1){
				logger.e("Illegal alarm enabled state:" + alarmBean.getEnabled());
				throw new IllegalArgumentException("Illegal alarm enabled state:" + alarmBean.getEnabled());
			}
			if(alarmBean.getHours() < 0 || alarmBean.getHours() > 23){
				logger.e("Illegal alarm hours:" + alarmBean.getHours());
				throw new IllegalArgumentException("Illegal alarm hours:" + alarmBean.getHours());
			}
			if(alarmBean.getMinutes() < 0 || alarmBean.getMinutes() > 59){
				logger.e("Illegal alarm minutes:" + alarmBean.getMinutes());
				throw new IllegalArgumentException("Illegal alarm minutes:" + alarmBean.getMinutes());
			}
			
			// Only the upper four bits of the repeat mode are tested, and the value is rejected
			// when all four are set. For example, 0xF3 throws while 0x7F and 0x0F pass.
			if((byte)(alarmBean.getRepeatMode() & 0xF0) == (byte)0xF0){
				logger.e("Illegal alarm repeatMode:" + (int) alarmBean.getRepeatMode());
				throw new IllegalArgumentException("Illegal alarm repeatMode:" + (int) alarmBean.getRepeatMode());
			}
			
			// Each alarm adds five values in a fixed order: slot number starting at 1, then
			// enabled, hours, minutes and repeat mode. alarmDatas starts null and each helper call
			// returns the array used by the next call.
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, (byte)(i + 1));
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, (byte)alarmBean.getEnabled());
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, (byte)alarmBean.getHours());
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, (byte)alarmBean.getMinutes());
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, alarmBean.getRepeatMode());
		}
		
		// Unused slots are filled up to four. With two alarms given, slots 3 and 4 each get their
		// number followed by four zero values, so the device always receives all four slots.
		for (int i = alarmBeanList.size(); i < 4; i++) {
			alarmDatas = b.a.a.b.b_2.b(alarmDatas, (byte)(i + 1));
			alarmDatas = b.a.a.b.b_2.a(alarmDatas, (byte)0, (byte)0, (byte)0, (byte)0);
		}
		
		RawDataCmd command = new RawDataCmd(alarmDatas);
		PlainResp resp = command.exec();
		if(resp == null){
			res.setRes(-1002);
		}else{
			res.setRes(0);
		}
		
		return res;
	}
	
	@Override
	public RawCustomDataRes rawCustomData(byte[] cmdData) {
		// Forwards the caller's bytes as they are, with no length or content check. On a reply it
		// returns the reply bytes, and on failure it returns the command's own error code.
		logger.b("invoke rawCustomData[{}] send...", HexCodec.bytesToHex(cmdData));
		RawCustomDataRes rawCustomDataRes = new RawCustomDataRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			rawCustomDataRes.setRes(-1004);
			return rawCustomDataRes;
		}
		RawCustomDataCmd rawDataCmd = new RawCustomDataCmd(cmdData);
		RawDataResp resp = rawDataCmd.exec();
		if(resp == null){
			rawCustomDataRes.setRes(rawDataCmd.getErrCode());
		}else{
			rawCustomDataRes.setRes(0);
			rawCustomDataRes.setRespData(resp.getData());
		}
		return rawCustomDataRes;
	}
	
	@Override
	public HeartrateResp getHeartrateData(int minuteInterval, int totalMinutes){
		// Heart-rate support is checked on the helper's device through SdkUtils. A device without
		// support gets -1004, the same code as no connection, and a missing reply gives -1000.
		HeartrateResp heartrateResp = new HeartrateResp();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			heartrateResp.setRes(-1004);
			return heartrateResp;
		}
		
		//校验是否支持心率
        boolean supportHeart = SdkUtils.supportHeart(MeldavexConnHelper.getIns().getMeldavexDevice());
        if (!supportHeart) {
        	heartrateResp.setRes(-1004);
            return heartrateResp;
        }
		
		HeartRateQueryCmd command = new HeartRateQueryCmd(minuteInterval, totalMinutes);
		HeartRateQueryResp resp = command.exec();
		if (resp != null) {
			heartrateResp.setHeartrateCount(resp.getHeartrateCount());
			heartrateResp.setHeartrateList(resp.getHeartrates());
			heartrateResp.setRes(0);
		} else {
			heartrateResp.setRes(-1000);
		}
		return heartrateResp;
	}
	
	@Override
	public BloodOxygenResp getBloodOxygenData(int minInterval, int totalMin) {
		// Like the heart-rate query, but a device without blood-oxygen support gets -1001. The
		// readings come from PairCommand, and the reply's heart-rate count is stored as the
		// blood-oxygen count.
		BloodOxygenResp bloodOxygenResp = new BloodOxygenResp();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			bloodOxygenResp.setRes(-1004);
			return bloodOxygenResp;
		}
		
		 //check if  support Blood Oxygen
        boolean supportBlood = SdkUtils.supportBlood(MeldavexConnHelper.getIns().getMeldavexDevice());
        if (!supportBlood) {
        	bloodOxygenResp.setRes(-1001);
            return bloodOxygenResp;
        }
		PairCommand command = new PairCommand(minInterval, totalMin);
		HeartRateResp resp = command.exec(); 
		if (resp != null) {
			bloodOxygenResp.setBloodOxygenCount(resp.getHeartRateCount());
			bloodOxygenResp.setBloodOxygenList(resp.getBloodOxygenList());
			bloodOxygenResp.setRes(0);
		} else {
			bloodOxygenResp.setRes(-1000);
		}
		return bloodOxygenResp;
	}

	@Override
	public CmdRes pushWeatherData(String city, String code, String codeDsp, String templow, String temp, String time, String codeDspMsg) {
		// Passes the seven weather strings to WeatherCommand without checking them; the code is 0
		// on any reply and -1000 otherwise.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		WeatherCommand command = new WeatherCommand(city, code, codeDsp, templow, temp, time, codeDspMsg);
		WeatherResponse response = command.exec();
		if (response != null) {
			res.setRes(0);
		} else {
			res.setRes(-1000);
		}
		return res;
	}
	
	@Override
	public CmdRes syncSportsInfo(String age, String weight, String totalGoal, String goalType) {
		// Passes the four profile strings to UserProfileCommand without checking them; the code is
		// 0 on any reply and -1000 otherwise.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		UserProfileCommand command = new UserProfileCommand(age, weight, totalGoal, goalType);
		UserProfileResponse response = command.exec();
		if (response != null) {
			res.setRes(0);
		} else {
			res.setRes(-1000);
		}
		return res;
	}

	@Override
	public List<AlarmBean> getAlarmData() {
		// Sends a fixed hex payload through the same raw command that setAlarm uses, with no
		// connection check. It returns null, not an error object, when there is no reply or the
		// reply is flagged empty.
		byte bs[] = HexCodec.hexToBytes("ffff");
		RawDataCmd command = new RawDataCmd(bs);
		PlainResp resp = command.exec();
		if(resp == null || resp.isNullResp()){
			logger.e("闹钟数据设备没有返回");
			return null;
		}
		byte[] byteData = resp.getData();
		List<AlarmBean> alarmBeans = new ArrayList<AlarmBean>();
		// Always builds four AlarmBean objects, each filled from the reply bytes that follow
		// position i.
		for (int i = 0; i < 4; i++) {
			AlarmBean data = new AlarmBean();
			byte b = byteData[i];
			data.setEnabled(byteData[i + 1]);
			data.setHours(byteData[i + 2]);
			data.setMinutes(byteData[i + 3]);
			data.setRepeatMode(byteData[i + 4]);
			alarmBeans.add(data);
		}
		return alarmBeans;
	}

	/**
	 * (非 Javadoc)
	 * <p>Title: setupHeartRate</p>
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#setupHeartRate(boolean)
	 */
	@Override
	public CmdRes setupHeartRate(boolean bool) {
		// The exec return value is ignored, and success is judged only by the command's error code
		// being 0 after the call; any other code becomes -1000.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		SetHeartRateSwitchCmd command = new SetHeartRateSwitchCmd(bool);
		command.exec();
		int resCode = command.getErrCode();
		if( resCode == 0){
			res.setRes(0);
		}else{
			res.setRes(-1000);
		}
		return res;
	}

	@Override
	public CmdRes setupBrightScreen(boolean bool) {
		// Same pattern as setupHeartRate: the command's error code after exec decides between 0
		// and -1000.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		SetBrightScreenCmd command = new SetBrightScreenCmd(bool);
		command.exec();
		int resCode = command.getErrCode();
		if( resCode == 0){
			res.setRes(0);
		}else{
			res.setRes(-1000);
		}
		return res;
	}

	@Override
	public CmdRes setupSitRemind(boolean bool, boolean isDndTime, int HourRemind, String firstTime, String secondTime,
			ArrayList<String> remindRepeat) {
		// The repeat days are first turned into one string by SdkUtils.setRepeat. A null result
		// stops the call with -1000, and the device's reply must also report isSuccess for 0.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		//组装重复日期
		String date = SdkUtils.setRepeat(remindRepeat);
       if(date == null ){
			res.setRes(-1000);
			return res;
       }
		SetReminderResp resp = new SetReminderCmd(bool, isDndTime, HourRemind, firstTime, secondTime, date).exec();
		if(resp != null && resp.isSuccess()){
			res.setRes(0);
		}else{
			res.setRes(-1000);
		}
		return res;
	}

	/**
	 * (非 Javadoc)
	 * <p>Title: setupBalanceScript</p>
	 * @see com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi#setupBalanceScript(byte[])
	 */
	@Override
	public CmdRes setupBalanceScript(byte[] script) {
		// An empty or null script gives -1002. Otherwise the script is sent in packets of at most
		// 250 bytes, each waiting for its reply before the next one goes out.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		if(script == null || script.length ==0){
			res.setRes(-1002);
		}else{
			try {
				final int MAX_LEN = 250;//每包脚本长度
				// Packet count is the length divided by 250, rounded up. For 600 bytes, 600/250 =
				// 2 with remainder 100, so 3 packets covering bytes 0-249, 250-499 and 500-599.
				int packTimes = script.length/MAX_LEN;//发送脚本的次数
				if(script.length % MAX_LEN != 0){
					packTimes++;
				}
				for (int i = 0; i < packTimes; i++) {
					// Packet ids count from 1. Only the last packet also has the top bit of its
					// first id byte set, so the device can tell the sequence has ended.
					byte packId[] = HexCodec.intToBytes(i+1);
					if(i == packTimes-1){//最后一包最高位为1
						packId[0] |= 0x80;
					}
					b.a.a.b.b_2.b(packId);
					byte[] scriptSlice;
					// Only the last slice runs to the end of the script, so it may be shorter than
					// 250 bytes; every earlier slice is exactly 250.
					if(i == packTimes-1){
						scriptSlice = b.a.a.b.b_2.a(script, i*MAX_LEN, script.length);
					}else{
						scriptSlice = b.a.a.b.b_2.a(script, i*MAX_LEN, (i+1)*MAX_LEN);
					}
					SendBalanceScriptCmd cmd = new SendBalanceScriptCmd(packId, scriptSlice);
					SendBalanceScriptResp sendRsp = cmd.exec();
					// The first failed packet stops the sequence. No reply gives -1000, and a
					// nonzero device result is returned as it is, so later packets are never sent.
					if(sendRsp == null){
						logger.e("setupBalanceScript device no response");
						res.setRes(-1000);
						return res;
					}
					int errCode = sendRsp.getResult();
					if(errCode !=0){
						res.setRes(errCode);
						return res;
					}
				}
				res.setRes(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	/**
	 * 读NFC配置
	 * @return NfcConfRes
	 */
	@Override
	public NfcConfRes getConfigNfc() {
		// NfcConfCmd with no arguments reads the configuration, and the reply bytes are returned
		// with 0.
		NfcConfRes res = new NfcConfRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}

		NfcConfCmd cmd = new NfcConfCmd();
		NfcConfResp rsp = cmd.exec();
		if (rsp == null) {
			res.setRes(-1000);
			return res;
		}
		res.setRes(0);
		res.setRespData(rsp.getData());
		return res;
	}
	
	/**
	 * 写入NFC配置
	 */
	@Override
	public CmdRes setConfigNfc(byte[] confData) {
		// Passing bytes to NfcConfCmd makes it a write. A reply alone is not enough for success:
		// isWritten must also be true.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}

		NfcConfCmd cmd = new NfcConfCmd(confData);
		NfcConfResp rsp = cmd.exec();
		if (rsp == null) {
			res.setRes(-1000);
			return res;
		}
		res.setRes(rsp.isWritten() ? 0 : -1000);
		return res;
	}

	@Override
	public CmdRes callNotReminder() {
		// Needs the device's protocol version to be at least 1.76 by VersionComparator, and
		// otherwise returns -1001 without sending. Any StatusQueryCmd reply counts as success.
		CmdRes res = new CmdRes();
		MeldavexDevice device = getConnectedDevice();
		if(device == null){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		boolean isSupport = VersionComparator.isVersionAtLeast(device.getVersionProtocol(), "1.76");
		if(!isSupport){
			res.setRes(-1001);
			return res;
		}
		StatusQueryCmd cmd = new StatusQueryCmd();
		StatusQueryResp queryResp = cmd.exec();
		if( queryResp == null){
			res.setRes(-1000);
		}else{
			res.setRes(0);
		}
		return res;
	}

	@Override
	public void setLookForPhone(ILookForPhoneListener listener) {
		// Replaces the find-phone callback on the shared event handler; unlike most methods it
		// does not need a connection.
		eventSubscriber.setLookForPhoneListener(listener);
	}
	
	@Override
	public CmdRes confirmFindPhone(){
		// Sends QueryCmd to answer the device's find-phone request; a missing reply gives -1002.
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		QueryCmd cmd = new QueryCmd();
		QueryResp resp = cmd.exec();
		if( resp == null){
			res.setRes(-1002);
		}else{
			res.setRes(0);
		}
		return res;
	}

	@Override
	public UpSupportRes queryDeviceSupport() {
		// Sends nothing to the device. The support flags come from the hex string
		// DeviceSupportStore holds under the device MAC, and a string failing the g.b test gives
		// -1000.
		UpSupportRes res = new UpSupportRes();
		MeldavexDevice device = getConnectedDevice();
		if(device == null){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		String deviceFuncSupport = DeviceSupportStore.getInstance().getUpSupport(device.getMac());
		if(g.b(deviceFuncSupport)){
			res.setRes(-1000);
			return res;
		}
		res.setUpSupport(HexCodec.hexToBytes(deviceFuncSupport));
		res.setRes(0);
		return res;
	}

	@Override
	public CmdRes setTradeRemindSwitch(boolean onOff) {
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		// The switch is carried in bit 0x80 of the control byte.
		byte controlByte = 0x00;
		if(onOff){//开启
			controlByte |= 0x80;
		}
		TradeRemindCmd tradeRemindCmd = new TradeRemindCmd(controlByte);
		BalanceDataResp resp = tradeRemindCmd.exec();
		if(resp == null){
			res.setRes(-1000);
		}else{
			byte[] data = resp.getData();
			// The device must echo the control byte with 0x02 added in its first reply byte. That
			// means 0x82 when switching on and 0x02 when switching off, and any other value or an
			// empty reply gives -1000.
			if(data == null || data.length < 1 || (byte)(controlByte | (byte)0x02) != data[0]){
				res.setRes(-1000);
			}else{
				res.setRes(0);
			}
		}
		
		return res;
	}

	@Override
	public CmdRes setBalanceRemindSwitch(boolean onOff) {
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		// Same scheme as the trade switch, with 0x80 as the on bit.
		byte controlByte = 0x00;
		if(onOff){//开启
			controlByte |= 0x80;
		}
		SetBalanceSwitchCmd setBalanceSwitchCmd = new SetBalanceSwitchCmd(controlByte);
		BalanceDataResp resp = setBalanceSwitchCmd.exec();
		if(resp == null){
			res.setRes(-1000);
		}else{
			byte[] data = resp.getData();
			// Here the expected echo adds 0x03, so the first reply byte must be 0x83 for on and
			// 0x03 for off.
			if(data == null || data.length < 1 || (byte)(controlByte | (byte)0x03) != data[0]){
				res.setRes(-1000);
			}else{
				res.setRes(0);
			}
		}
		
		return res;
	}

	@Override
	public CmdRes setBalanceThreshold(int amount) {
		CmdRes res = new CmdRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		
		// The amount must be 1 to 1000 and is sent multiplied by 100, so 25 is sent as 2500 and
		// 1000 as 100000.
		if(amount < 1 || amount > 1000){
			res.setRes(-1000);
			return res;
		}
		
		int amountVal = amount * 100;
		
		SetBalanceThresholdCmd setBalanceThresholdCmd = new SetBalanceThresholdCmd(amountVal);
		byte[] datas = setBalanceThresholdCmd.exec().getRespData();
		// Success needs a reply of exactly two bytes, 0x7F then 0x04; a longer or different reply
		// gives -1000.
		if(datas == null || datas.length != 0x02 || datas[0] != 0x7F || datas[1] != 0x04){
			res.setRes(-1000);
		}else{
			res.setRes(0);
		}
		return res;
	}

	@Override
	public BalanceThresholdResp getBalanceThreshold() {
		BalanceThresholdResp balanceThresholdResp = new BalanceThresholdResp();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			balanceThresholdResp.setRes(-1004);
			return balanceThresholdResp;
		}
		
		GetBalanceQuotaCmd getBalanceQuotaCmd = new GetBalanceQuotaCmd();
		BalanceQuotaResp resp = getBalanceQuotaCmd.exec();
		// The reply needs at least two bytes starting 0x7F, 0x05, and only then is the quota read
		// from it.
		byte[] respDatas = resp.getRespData();
		if(respDatas == null || respDatas.length < 0x02 || respDatas[0] != 0x7F || respDatas[1] != 0x05){
			balanceThresholdResp.setRes(-1000);
		}else{
			balanceThresholdResp.setRes(0);
			balanceThresholdResp.setQuota(resp.getQuota());
		}
		return balanceThresholdResp;
	}

	@Override
	public QueryAppSupportRes queryAppSupport() {
		// The ack only confirms delivery. The support hex is then read from the command object
		// itself, and a value failing the g.b test still gives -1000.
		QueryAppSupportRes queryAppSupportRes = new QueryAppSupportRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			queryAppSupportRes.setRes(-1004);
			return queryAppSupportRes;
		}
		
		AppSupportQueryCmd appSupportQueryCmd = new AppSupportQueryCmd();
		BaseAckResp resp = appSupportQueryCmd.exec();
		if(resp == null){
			queryAppSupportRes.setRes(-1000);
		}else{
			String appSupport = appSupportQueryCmd.getAppSupport();
			if(g.b(appSupport)){
				logger.e("getAppSupportHex null!");
				queryAppSupportRes.setRes(-1000);
			}else{
				queryAppSupportRes.setAppSupportHex(appSupport);
				queryAppSupportRes.setRes(0);
			}
		}
		
		return queryAppSupportRes;
	}


	@Override
	public SportTrackRes getSportsHistoryTrack(int boot_Type, int startTime,int trackNumber) {
		// boot_Type 1 syncs history tracks and 2 syncs real-time tracks, and each returns every
		// stored track for the device serial number. For any other value nothing is sent and the
		// result code is left as created.
		SportTrackRes res = new SportTrackRes();
		if(!isDeviceConnected()){
			logger.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		switch (boot_Type) {
		case 0x01:

			ISportHistoryTrackDb historyTrackDb = syncHistoryTrack();
			res.setRes(0);
			res.setAllHistoryTrack(historyTrackDb.getAllTrack(getConnectedDevice().getSn()));
			break;
		case 0x02:

			ISportRealTimeTrackDb realTimeTrackDb = syncRealTimeTrack();
			res.setRes(0);
			res.setAllRealTrack(realTimeTrackDb.getAllTrack(getConnectedDevice().getSn()));
			break;
		}
		return res;
	}


	private ISportHistoryTrackDb syncHistoryTrack() {
		// Outer loop over whole tracks in a new in-memory store made for this call. Each round
		// works out where to resume, fetches one track through saveHistoryTrackBatch, then sends a
		// probe request to decide whether another round is needed.
		String macAddress = getConnectedDevice().getSn();
		ISportHistoryTrackDb db = new MemoryHistoryTrackDb();
		int time = 0, size = 0;
		boolean needSync;
		do {
			HistoryTrack histortTrackLast = db.getLastStartTime(macAddress);
			if (histortTrackLast == null) {//数据库无记录
				logger.b("数据库历史为空");
				time = 0;
				size = 0;
			} else {
				logger.b("历史轨迹数据库不为null");
				boolean isOver = histortTrackLast.getContainEndPoint();
				logger.b("判断是否包含结束点" + isOver);
				// A finished last track means resuming after it: time = start time + total time
				// with no points yet. For example, start 1000 and total 300 ask for 1300 with size
				// 0.
				if (isOver) {//结束标识
					String startTime = histortTrackLast.getStartTime().toString();
					int totalTime = Integer.parseInt(histortTrackLast.getTotalTime());
					size = 0;
					time = (int) (Long.parseLong(startTime) + totalTime);
				} else {
					// An unfinished last track is resumed at its own start time, and size is set
					// to the number of points already stored, so the device sends only the rest.
					time = Integer.parseInt(histortTrackLast.getStartTime().toString());
					List<CoordPoint> coordPoints = null;
					String json = histortTrackLast.getPointData();
					GsonBuilder gsonBuilder = new GsonBuilder();
					// Special floating-point values are turned on for this Gson instance so that
					// NaN or infinite coordinates are written as JSON instead of raising an error.
					// The anonymous TypeToken subclass keeps the List<CoordPoint> element type for
					// fromJson.
					gsonBuilder.serializeSpecialFloatingPointValues();
					Gson converGson = gsonBuilder.create();
					coordPoints = converGson.fromJson(json, new TypeToken<List<CoordPoint>>() {
					}.getType());
					size = coordPoints.size();

				}

			}
			saveHistoryTrackBatch(macAddress,db, time, size);
			// Reads the last record again after the batch because it may now be a new or extended
			// track. This assumes the store holds at least one track at this point.
			HistoryTrack histortTrack = db.getLastStartTime(macAddress);
			Long beginTime = histortTrack.getStartTime();
			int totalTime = Integer.parseInt(histortTrack.getTotalTime());
			time = (int) (beginTime + totalTime);
			SetDailyGoalCmd goalCmd = new SetDailyGoalCmd((byte) 0x01, time, 0);
			// The probe asks from the end of the last track with size 0. Its reply is used only as
			// a flag, and the next round fetches that data again through saveHistoryTrackBatch.
			if (goalCmd.exec().getTrack() == null) {
				logger.b("设备已经无记录");
				needSync = false;
			} else {
				logger.b("设备还有记录");
				needSync = true;
			}
		} while (needSync);
		return db;
	}

	private void saveHistoryTrackBatch(String macAddress,ISportHistoryTrackDb db, int time, int size) {
		SportTrack track = null;
		while (true) {
			logger.b("startTime : " + time + " 已经有的点数： " + size);
			// Each request sends the fixed start time together with how many points are already
			// held, so successive replies move forward through the same track while time stays the
			// same.
			SetDailyGoalCmd goalCmd = new SetDailyGoalCmd((byte) 0x01, time, size);//0x01 请求历史轨迹
			track = goalCmd.exec().getTrack();
			if (track == null) return;//track为null,return掉
			logger.b("get Track From device \n" + track.toString());
			HistoryTrack historyTrack = db.getLastRecord(macAddress);
			// A new record starts when the store is empty or its last track already has an end
			// point; otherwise the packet belongs to the open track and is appended to it.
			boolean isCompleted = historyTrack == null || historyTrack.getContainEndPoint(); //无记录或上一条轨迹已完成,为新轨迹
			if (isCompleted) {
				historyTrack = new HistoryTrack();//封装数据
				historyTrack.setStartTime(Long.parseLong(track.getStartTime()));
				historyTrack.setContainEndPoint(track.isOver());
				historyTrack.setTotalTime(track.getTotalTime());
				historyTrack.setTotalKm(track.getTotalKm());
				historyTrack.setTotalCal(track.getTotalCal());
				historyTrack.setAverageSpeed(track.getSpeed());
				historyTrack.setAverageHeartrate(track.getHeartrate());
				historyTrack.setPointNumber(track.getCoordCount());
				historyTrack.setIsSync(false);
				historyTrack.setDeviceId(macAddress);
				List<CoordPoint> coordPoints = track.getCoordPointList();
				// size becomes the number of points received so far, and the next request asks for
				// points after them.
				size = coordPoints.size();
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.serializeSpecialFloatingPointValues();
				Gson converGson = gsonBuilder.create();
				String pointDataJson = converGson.toJson(coordPoints);
				logger.b("有信息头轨迹点的json");
				historyTrack.setPointData(pointDataJson);
				db.saveTrack(historyTrack);
			} else {//没有新轨迹,封装数据，在轨迹点后面追加
				String json = historyTrack.getPointData();
				List<CoordPoint> oldPointData = null;
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.serializeSpecialFloatingPointValues();
				Gson converGson = gsonBuilder.create();
				oldPointData= converGson.fromJson(json, new TypeToken<List<CoordPoint>>() {
				}.getType());
				// Appending keeps the device's order. For example, 40 stored points plus 25
				// received gives 65 saved, and the next request sends size 65.
				oldPointData.addAll(track.getCoordPointList());
				String pointDataJson = converGson.toJson(oldPointData);
				logger.b("没有信息头轨迹点的json");
				historyTrack.setPointData(pointDataJson);
				size = oldPointData.size();
				historyTrack.setContainEndPoint(track.isOver());
				db.saveTrack(historyTrack);
			}
			// The loop ends when a packet is marked over, or earlier when the device returns no
			// track.
			if (track.isOver()) break;//轨迹接收完成
		} ;
	}

	private ISportRealTimeTrackDb syncRealTimeTrack() {
		// Real-time sync asks from the start time the store reports and rebuilds a full record for
		// each packet. Every packet's points are added to the last saved track and the whole
		// record is saved again.
		String deviceId = getConnectedDevice().getSn();
		ISportRealTimeTrackDb trackDb = new MemoryRealTimeTrackDb();
		int size = 0;
		SportTrack track = null;
		while (true) {

			SetDailyGoalCmd goalCmd = new SetDailyGoalCmd((byte) 0x02, trackDb.findStartTime(deviceId), size);//0x02 请求实时轨迹
			track = goalCmd.exec().getTrack();
			if (track == null) break;//track为null,return掉
			logger.b("get Track From device \n" + track.toString());
			RealTimeTrack realTimeTrack = new RealTimeTrack();//封装数据
			realTimeTrack.setStartTime(Long.parseLong(track.getStartTime()));
			realTimeTrack.setContainEndPoint(track.isOver());
			realTimeTrack.setTotalTime(track.getTotalTime());
			realTimeTrack.setTotalKm(track.getTotalKm());
			realTimeTrack.setTotalCal(track.getTotalCal());
			realTimeTrack.setAverageSpeed(track.getSpeed());
			realTimeTrack.setAverageHeartrate(track.getHeartrate());
			// The stored point count is the previous count plus this packet's count, both parsed
			// from strings. For example, "120" and "30" give "150", and a string that is not a
			// number throws NumberFormatException.
			realTimeTrack.setPointNumber((Integer.parseInt(trackDb.getLastPointNumber(deviceId)) + Integer.parseInt(track.getCoordCount())) + "");
			realTimeTrack.setDeviceId(deviceId);
			realTimeTrack.setSportStatus(track.getSportStatus() + "");

			List<CoordPoint> coordPoints = track.getCoordPointList();
			// Unlike the history path, size holds only the number of points in this latest packet,
			// and that is the offset sent in the next request.
			size = coordPoints.size();
			String pointDataJson = null;
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.serializeSpecialFloatingPointValues();
			Gson converGson = gsonBuilder.create();
			List<CoordPoint> oldPointData = null;
			RealTimeTrack theLastTrack = trackDb.getSportTrack(deviceId);
			// With an earlier record its points come first and the new ones are added after them;
			// with none, the packet's points alone are stored.
			if (theLastTrack != null) {
				oldPointData = converGson.fromJson(theLastTrack.getPointData(), new TypeToken<List<CoordPoint>>() {
				}.getType());
				oldPointData.addAll(coordPoints);
				pointDataJson = converGson.toJson(oldPointData);
				logger.b("轨迹点的json");
				realTimeTrack.setPointData(pointDataJson);
			} else {
				pointDataJson = converGson.toJson(coordPoints);
				logger.b("轨迹点的json");
				realTimeTrack.setPointData(pointDataJson);
			}
			trackDb.saveRealTime(realTimeTrack);
			// Stops after a packet marked over, or earlier when the device returns no track; the
			// store is returned either way.
			if (track.isOver()) break;//接收完了
		}
		return trackDb;
	}


}
