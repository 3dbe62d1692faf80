/*
 * Beijing transit card: it reads the card number and the balance by sending fixed command
 * sequences through the inherited APDU API. The balance comes from two four-byte cent values, one
 * for a negative balance and one for a positive balance, and at most one of them may be nonzero.
 * The result is clamped to fixed limits and formatted in yuan. If any step fails, the method
 * returns an empty string and does not throw.
 */
package com.garbebex.meldavex.sdk.api.card.model.bean;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.sdk.api.card.util.CardDataUtil;
import com.garbebex.meldavex.sdk.api.comm.bean.ApduRes;

/**
 * 北京交通卡bean。
 *
 */
public class TrafficCardBeijing extends TrafficCardBean{

	private static final b_2 logger = c.a(TrafficCardBeijing.class.getSimpleName());
	
	/**
	 * 查询余额指令，流程为选中0005，读二进制得到负值余额，选中1001，选择0204得到正值余额
	 */
	public static final String[] APDU_QUERY_BALANCE_BEIJING = {
		//选中0005 00A40000020005
		"00A40000020005",
		//读二进制 00B0000504
		"00B0000504",
		
		//选中1001 00A40000021001
		"00A40000021001",
		//选择0204 805C000204
		"805C000204",
	};
	
	/**
	 * 查询卡号指令，流程为选择应用环境，选择应用，读卡号
	 */
	public static final String[] APDU_QUERY_CARD_NUM_BEIJING = {
		//选择应用环境 00A4040000
		"00A4040000",
		//选择应用 9156000014010001
		"00A40400089156000014010001",
		//读卡号 00B0840008
		"00B0840008",
	};
	
	/**
	 * 北京交通卡余额的最大值 999999
	 */
	public static final int BALANCE_BEIJING_MAX = 999999;
	
	/**
	 * 北京交通卡负值余额绝对值的最大值 99999
	 */
	public static final int BALANCE_BEIJING_MIN = 99999;
	
	/**
	 * 北京交通卡余额的最大值对应的元形式 9999.99
	 */
	public static final String BALANCE_BEIJING_MAX_YUAN = "9999.99";

	/**
	 * 北京交通卡余额的最小值对应的元形式 -999.99
	 */
	public static final String BALANCE_BEIJING_MIN_YUAN = "-999.99";

	/**
	 * 从设备中读取北京交通卡卡号
	 * @return String 从卡中得到卡号字符串
	 */
	@Override
	public String getCardNumFromDevice(){
		// Stays empty if any command fails; once one fails, the commands after it are not sent.
		String cardNum = "";
		
		//依次发送指令，最后一条指令得到卡号
		for(int i=0; i<APDU_QUERY_CARD_NUM_BEIJING.length; i++){
			ApduRes cardNumFromCardApduRes = apduApi.sendAndReceiveApdu(APDU_QUERY_CARD_NUM_BEIJING[i]);
			//apdu指令操作失败，直接跳出循环
			if(!isApduSuccessWith9000(cardNumFromCardApduRes)){
				break;
			}
			//如果指令操作成功，得到结果
			if(i==2){
				// Only the third response carries the number; its trailing four status characters
				// are removed, leaving the raw hex number.
				String cardNumFromCardApduRespHex = cardNumFromCardApduRes.getApduResps().get(0);
				cardNum = cardNumFromCardApduRespHex.substring(0, cardNumFromCardApduRespHex.length()-4);
				logger.c("MELDAVEX_TRAFFIC"+"解析得到北京卡号["+cardNum+"]");
			}
		}
		return cardNum;
	}
	
	/**
	 * 从设备中获得余额，从芯片返回的余额数据单位为分
	 * 负值余额和正值余额至少有一个为00000000，否则卡片异常
	 * @return String 北京交通卡余额单位元，转为字符串显示
	 */
	@Override
	public String getBalance(){
		// The empty string is the failure value returned by every early exit below.
		String balance = "";
		String balanceNegativeHex = "";
		String balancePositiveHex = "";
		
		//依次发送指令，得到余额
		for(int i=0; i<APDU_QUERY_BALANCE_BEIJING.length; i++){
			ApduRes balanceFromCardApduRes = apduApi.sendAndReceiveApdu(APDU_QUERY_BALANCE_BEIJING[i]);
			//apdu指令操作失败，直接返回
			if(!isApduSuccessWith9000(balanceFromCardApduRes)){
				// The first failed command ends the query, and the commands after it are not sent.
				return balance;
			}
			//如果指令操作成功，得到结果
			String testApduResHex = balanceFromCardApduRes.getApduResps().get(0);
			//第二条指令响应为负值余额
			if(i==1){
				// The helper guarantees at least four characters, so this cannot throw; the data
				// is empty only when the response was the bare status word.
				balanceNegativeHex = testApduResHex.substring(0, testApduResHex.length()-4);
				//做非空判断
				if(null==balanceNegativeHex || 0==balanceNegativeHex.length()){
					logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额卡片负值返回值为["+balanceNegativeHex+"],返回空串，结束查询");
					return balance;
				}else{
					logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额负值为["+balanceNegativeHex+"]");
				}
			}
			//第四条指令响应为正值余额
			if(i==3){
				// Read only after the negative value passed its check, so both values are set when
				// the loop completes.
				balancePositiveHex = testApduResHex.substring(0, testApduResHex.length()-4);
				//做非空判断
				if(null==balancePositiveHex || 0==balancePositiveHex.length()){
					logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额卡片正值返回值为["+balancePositiveHex+"],返回空串，结束查询");
					return balance;
				}else{
					logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额正值为["+balancePositiveHex+"]");
				}
				
			}
		}
		
		//负值为00000000时取正值
		if(balanceNegativeHex.equals("00000000")){
			// The match is an exact eight-character string, so a zero negative value selects the
			// positive branch; for example, 00002710 gives 10000 cents, which is within 999999 and
			// is formatted directly, while 000F4240 gives 1000000 cents and returns "9999.99".
			long balanceNegativeLong = CardDataUtil.hexToLong(balancePositiveHex);
			logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额进入正值分支，计算结果为："+balanceNegativeLong+"分，下面进行显示");
			//不能大于最大值
			if(balanceNegativeLong<=BALANCE_BEIJING_MAX){
				//返回余额正值
				balance = CardDataUtil.formatCents(balanceNegativeLong);
				logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额查询结果为正值："+balance);
			}else{
				//超出设定的最大值，用最大值返回
				balance = BALANCE_BEIJING_MAX_YUAN;
				logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额查询结果为正值："+balance+"，但超出范围，返回上限值"+BALANCE_BEIJING_MAX_YUAN);
			}
		}else if(!balancePositiveHex.equals("00000000")){
			//正负值均不为0，卡片异常
			logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额正负值均不为0，卡片异常，查询失败");
			// Both values nonzero breaks the rule that at most one is set, so the empty failure
			// value is returned.
			balance = "";
		}else{
			//有负值，计算负值，加上负号
			long balanceNegativeLong = CardDataUtil.hexToLong(balanceNegativeHex);
			logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额进入负值分支，计算结果为："+balanceNegativeLong+"分，下面进行显示");
			//不能超出下限
			if(balanceNegativeLong<=BALANCE_BEIJING_MIN){
				//返回负值
				balance = "-"+CardDataUtil.formatCents(balanceNegativeLong);
				logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额查询结果为负值："+balance);
			}else{
				//超出设定的下限，用下限值返回
				balance = BALANCE_BEIJING_MIN_YUAN;
				logger.c("MELDAVEX_TRAFFIC"+"北京一卡通余额查询结果为负值："+balance+"，但超出范围，返回下限值"+BALANCE_BEIJING_MIN_YUAN);
			}
			
		}
		
		// The result is not stored in the base class field, so each call queries the card again.
		return balance;
	}

}
