/*
 * Base class for transit cards: it talks to the card through the shared APDU send/receive API and
 * checks every response with isApduSuccessWith9000, which requires result code 0, a non-empty
 * response list and a first response ending in status word 9000. Subclasses override the card
 * number and balance reads with their own command sequences. Transaction history is read in two
 * steps: getRecordFromDevice collects raw hex responses, and its list is then passed to
 * parseRecordToSDK, which turns them into Record objects.
 */
package com.garbebex.meldavex.sdk.api.card.model.bean;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.sdk.api.card.bean.Record;
import com.garbebex.meldavex.sdk.api.card.util.CardDataUtil;
import com.garbebex.meldavex.sdk.api.comm.apdu.IMeldavexApduApi;
import com.garbebex.meldavex.sdk.api.comm.apdu.MeldavexApduApiImpl;
import com.garbebex.meldavex.sdk.api.comm.bean.ApduRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通卡bean基类。
 * 在此写交通卡公有的操作
 *
 */
public abstract class TrafficCardBean{

	private static final b_2 logger = c.a(TrafficCardBean.class.getSimpleName());

	/**
	 * 查询余额指令，流程为选中1001，选择0204获取余额
	 */
	public static final String[] APDU_QUERY_BALANCE_BASE = {
		//选中1001 00A40000021001
		"00A40000021001",
		//选择0204 805C000204
		"805C000204",
	};
	
	/**
	 * 查询记录指令
	 */
	public static final String[] APDU_QUERY_RECORD_BASE = {
		//查询前10条交易记录
		"00B201C417","00B202C417","00B203C417","00B204C417","00B205C417",
		"00B206C417","00B207C417","00B208C417","00B209C417","00B20aC417",
	};
	
	//卡片卡号
	private String cardNum;
	//卡片余额
	private String balance;
	//卡片交易记录
	private List<Record> records;
	//apdu指令操作封装api
	protected IMeldavexApduApi apduApi = MeldavexApduApiImpl.getInstance();
	
	/**
	 * 针对交通卡，打开文件指令相同
	 * @return boolean 操作结果
	 */
	public boolean openFile(){
		//选择交通卡标志1001
		ApduRes apduRes = apduApi.sendAndReceiveApdu(APDU_QUERY_BALANCE_BASE[0]);
		// Sends only the first select command of the balance sequence, so a true result means the
		// file was selected, not that a balance was read.
		return isApduSuccessWith9000(apduRes);

	}
	
	/**
	 * 返回卡号，由子类从设备中读取
	 * @return String 卡号hex字符串
	 */
	public String getCardNumFromDevice(){
		// Subclasses such as TrafficCardBeijing override this to query the card directly instead
		// of returning the field.
		return cardNum;
	}
	
	/**
	 * 返回余额，由子类从设备中读取
	 * @return String 交通卡余额单位元，转为字符串显示
	 */
	public String getBalance(){
		
		return balance;
	}
	
	/**
	 * 判断apdu指令操作结果是否成功
	 * @return boolean 是否成功
	 */
	public boolean isApduSuccessWith9000(ApduRes apduRes){
		//如果操作指令失败
		if(0 != apduRes.getRes()){
			// apduRes must be non-null, because getRes is called on it first; a nonzero result
			// means the exchange itself failed, so the response list is not inspected.
			logger.c("MELDAVEX_TRAFFIC"+"apdu指令返回失败,CmdRes:"+apduRes.getRes());
			return false;
		}
		//成功检验成功结果，响应不为空
		List<String> apduResps = apduRes.getApduResps();
		if(null == apduResps || apduResps.size()<=0){
			logger.c("MELDAVEX_TRAFFIC"+"apdu指令返回成功,但是值为空");
			return false;
		}
		// Only the first response is checked, and its last four hex characters are the status
		// word; the length guard keeps the substring in range, so "900" is rejected instead of
		// throwing.
		String selectResp = apduResps.get(0);
		//数据异常
		if(null == selectResp || !(selectResp.length()>=4)){
			logger.c("MELDAVEX_TRAFFIC"+"apdu指令返回数据["+selectResp+"]异常，指令查询失败");
			return false;
		}
		//成功标志不为9000
		if(!"9000".equals(selectResp.substring(selectResp.length()-4))){
			logger.c("MELDAVEX_TRAFFIC"+"apdu指令返回数据["+selectResp+"]状态字不为9000，指令查询失败");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 从设备得到交易记录，依次发送十条读记录指令
	 * 有交易记录的留下字符串，类型字段为00或ff时结束查询
	 * @return List<String> 交易记录的原始响应数据
	 */
	public List<String> getRecordFromDevice(){
		// Records are read in order from the first to the tenth; the list holds only the responses
		// before the first failed command or terminator entry, so it may be empty.
		List<String> recordList = new ArrayList<String>();
		//查询交易记录，指令B2
		for(int i=0; i<APDU_QUERY_RECORD_BASE.length; i++){
			ApduRes apduRes = apduApi.sendAndReceiveApdu(APDU_QUERY_RECORD_BASE[i]);
			//apdu指令操作失败，直接跳出循环
			if(!isApduSuccessWith9000(apduRes)){
				break;
			}
			//如果指令操作成功，向list添加结果
			String recordRes = apduRes.getApduResps().get(0);
			//类型字段为00或ff表示没有交易记录了
			if("00".equals(recordRes.substring(18, 20)) || "ff".equalsIgnoreCase(recordRes.substring(18, 20))){
				// Characters 18 to 20 are the tenth response byte; "ff" is matched in either case.
				// Each response must have at least 20 characters here, while the helper only
				// guarantees 4.
				logger.c("MELDAVEX_TRAFFIC"+"第"+i+"条apdu指令返回数据["+recordRes+"]类型字段为00或ff，没有交易记录了，结束查询");
				break;
			}
			//有交易记录的留下
			recordList.add(recordRes);
		}
		
		return recordList;
	}
	
	/**
	 * 从设备得到交易记录解析出来sdk的record对象
	 * @return List<Record> 交易记录
	 */
	public List<Record> parseRecordToSDK(List<String> recordList){
		// The records field is replaced on every call, and the returned list is that same object.
		records = new ArrayList<Record>();
		for(int i=0; i<recordList.size(); i++){
			String recordRes = recordList.get(i);
			//长度大于四十五的单条交易记录
			if(!(recordRes.length()>45)){
				// Responses of 45 characters or fewer are skipped, which keeps substring(32, 46)
				// in range.
				continue;
			}
			//状态字
			String successFlag = recordRes.substring(recordRes.length()-4);
			//金额数据
			String leftMoney = recordRes.substring(10, 18);
			//单条交易记录类型标识
			String perRecordFlag = recordRes.substring(18, 20);
			//交易时间
			String tradeTime = recordRes.substring(32, 46);
			// Only entries whose status word is 9000 and whose type byte is 02, 06 or 09 become
			// records; type 02 maps to "0", and 06 and 09 map to "1".
			if("9000".equals(successFlag) && ("02".equals(perRecordFlag) || "06".equals(perRecordFlag) || "09".equals(perRecordFlag))){
				Record record = new Record();
				if("02".equals(perRecordFlag)){
					record.setType("0");
				}else if("06".equals(perRecordFlag) || "09".equals(perRecordFlag)){
					record.setType("1");
				}
				// The four-byte amount is hex, so 000003E8 is 1000 in decimal before
				// formatCentsString formats it.
				record.setMoney(CardDataUtil.formatCentsString(CardDataUtil.hexToDecimalString(leftMoney)));
				// The fourteen time characters are stored exactly as the card returned them.
				record.setTime(tradeTime);
				records.add(record);
			}
		}
		
		return records;
	}

}
