/*
 * Routes wallet responses by command code into static fields of MobileLorvitroReader, where other
 * code reads them after this callback returns; command codes other than 130 and 140 are ignored.
 */
package com.mellebex.lorvitro.devices;

import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class MobileResponseCallback implements ResponseCallback{
	
	@Override
	public void onResponse(int resultCode, String resultDesc, int forCmd, String cmdMsg) {
		// Results go into static fields of MobileLorvitroReader. forCmd 130 fills the transmit
		// response and status; 140 fills walletStatus.
		switch (forCmd) {
		case 130:
			MobileLorvitroReader.transmitResult = cmdMsg;
			MobileLorvitroReader.transmitStatus = resultCode;
			break;
		case 140:
			// Codes 10002 and 16000 also start the install flow with different arguments;
			// walletStatus is still written for every 140 response, including codes not listed
			// here.
			if(resultCode == 0){
				LorvitroLogUtil.i(MobileLorvitroReader.logTag, "verify success");
			}else if(resultCode == 10002){
				LorvitroLogUtil.i(MobileLorvitroReader.logTag, "未安装和包,去下载/安装");
				MobileLorvitroReader.installOperatorApp(64);
			}else if(resultCode == 16000){
				LorvitroLogUtil.i(MobileLorvitroReader.logTag, "和包需要更新,去更新");
				MobileLorvitroReader.installOperatorApp(66);
			}
			MobileLorvitroReader.walletStatus = resultCode;
			break;
		default:
			break;
		}
	}
}
