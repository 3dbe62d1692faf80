package cn.sysavex.wallet.sp;

import com.mellebex.lorvitro.dialog.ProgressCallback;

import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;

/**
 * What a service provider's app does with the operator's open service (OSA) on the SIM: bind and
 * register, manage its security domain and applets, and carry APDUs. Codes are ResponseCode's.
 */
public interface SpAppUtil {

	void init(String spid, String authcode, InitCallback callback);

	void release();

	int detectOSA();

	int detectApp(String aid);

	int installApp(String command);

	int deleteAPP(String command);

	int installSSD(String aid);

	int deleteSSD(String aid);

	/** The select answer in hex. */
	String openChannel(String aid);

	/** The APDU's answer in hex. */
	String transmit(String command);

	void closeChannel();

	String checkDevice(String mobile);

	void register(RegisterCallback callback);

	void installOSA(ProgressCallback callback);

	int setDefault(String aid);
}
