/*
 * Wraps the SIMalliance Open Mobile API for one secure element. walletInit stores a callback,
 * picks a reader-name prefix from cardType and creates an SEService. When that service connects,
 * serviceConnected opens a session on the first matching reader and reports SUCCESS or FAIL
 * through OpenMobileCallback. After that, the static transceiveAPDU sends SELECT commands to
 * openSEChannel, which opens a logical channel to the AID. It sends every other command on that
 * channel and returns the reply as hex or as error text. Session, channel and reader list are
 * static, so all callers share them.
 */
package com.mellebex.lorvitro.openmobile;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.transmitapdubaseservice.utils.ApduCommonUtil;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class OpenMobile implements SEService.CallBack {

	private SEService seService;

	/**
	 * SIM ESE SD choose cardtype and prefix
	 */
	private String readerPrefix = "";

	/**
	 * Set only by serviceConnected. If it is null, openSEChannel fails, and the exception text is
	 * returned to the caller.
	 */
	private static Session session;

	private static Channel basicChannel;

	/**
	 * Codes passed to OpenMobileCallback.result.
	 */
	public static int SUCCESS = 1000;
	public static int FAIL = 1001;

    /**
     * Starts as FAIL. serviceConnected leaves it unchanged when no matching reader with a present
     * secure element is found.
     */
    private int state = FAIL;

	private static Reader[] readers;	

	/**
	 * Stays -1 until a reader name matches readerPrefix. serviceConnected only opens a session
	 * when it is 0 or more.
	 */
	private static int readerIndex = -1;
    
    private OpenMobileCallback callback;

	private static OpenMobile instance = null;

	/**
	 * Synchronized so that racing first calls to getInstance create only one instance. The
	 * unsynchronized check in getInstance skips the lock once the instance exists.
	 */
	private static synchronized void initInstance() {
		if (instance == null) {
			instance = new OpenMobile();
		}
	}

	public static OpenMobile getInstance() {
		if (instance == null) {
			initInstance();
		}
		return instance;
	}

	/**
	 * description：Constructor
	 */
	public OpenMobile() {
	}

	/**
	 * description：Init the secure element
	 */
	public void walletInit(Context context, int cardType,
			OpenMobileCallback callback) throws RemoteException {
        this.callback = callback;
		// Only the first call creates the service. Later calls report SUCCESS at once without
		// reconnecting. A cardType other than 0, 1 or 2 leaves the prefix as "", which every
		// reader name starts with, so the first reader is chosen.
		if (seService == null) {
			if (cardType == 0) {
				readerPrefix = "SIM";
			} else if (1 == cardType) {
				readerPrefix = "eSE";
			} else if (2 == cardType) {
				readerPrefix = "SD";
			}

			LorvitroLogUtil.d("OpenMobile", "==seService开始初始化");
			// init se service
			seService = new SEService(context, this); // start init se service
		} else {
			LorvitroLogUtil.d("OpenMobile", "==seService已经初始化");
			state = SUCCESS;

			callback.result(state);
		}		
	}

	/**
	 * description：the secure element service is connected
	 */
	@Override
	public void serviceConnected(SEService service) {
		LorvitroLogUtil.d("OpenMobile", "==SEService 初始化成功");

        if (service.isConnected()) {

			// get secure elements
			readers = service.getReaders();
			if (readers.length >= 1) {

				// pick the first reader whose name starts with the chosen prefix
				for (int i = 0; i < readers.length; i++) {
					if (readers[i].getName().startsWith(readerPrefix)) {
						readerIndex = i;
						break;
					}
				}

				LorvitroLogUtil.d("OpenMobile", "==before openSession");
				// check secure element is present
				if (readerIndex >= 0 && readers[readerIndex].isSecureElementPresent()) {
					try {
						session = readers[readerIndex].openSession();
						LorvitroLogUtil.d("OpenMobile", "==after openSession");

                        state = SUCCESS;

					} catch (Exception e) {
                        LorvitroLogUtil.e("OpenMobile", "==openSession Exception" + e.toString());

                        state = FAIL;

					}
				}

			}

        } else {

            state = FAIL;
        }

        // Called on every path, including when no reader matched, so the caller always gets a
        // result.
        callback.result(state);
	}

	/**
	 * description：open the secure element's logical channel
	 */
	public static String openSEChannel(String aid) {

        String rapdu = null;
		try {
			// A null or empty AID returns message text instead of throwing.
			if (null != aid && !aid.equals("")) {

				LorvitroLogUtil.d("OpenMobile", "===>aid:" + aid);
				byte data[] = DataConvertUtil.hexStringToBytes(aid);
                // Stores the new channel in basicChannel, where transceiveAPDU sends later
                // commands.
                basicChannel = session.openLogicalChannel(data);
				
				byte[] rdata = basicChannel.getSelectResponse();
				// The SELECT response is returned as lowercase hex, ending in the status word.
				rapdu = DataConvertUtil.bytesToHexString(rdata);
				
					LorvitroLogUtil.d("OpenMobile", "<===rapdu:" + rapdu);
			}else{
				rapdu = "AID参数为空";
			}
			
		} catch (Exception e) {
            LorvitroLogUtil.d("===openSechannel exception", e.toString());
            e.printStackTrace();
            // Any exception, including one from a null session, is returned as its toString text.
            // Callers must tell errors from hex replies by their content.
            rapdu = e.toString();
		}
        return rapdu;
	}
	
	/**
	 * Sends a hex command on the channel from openSEChannel; a SELECT by AID opens that channel.
	 * Returns lowercase response hex or message text.
	 */
	public static String transceiveAPDU(String command) {
        String rapdu = "";
		try {
			if (null != command && ApduCommonUtil.isSelectCommand(command)) {
				// A SELECT by AID opens the logical channel the next commands go on.
				return openSEChannel(ApduCommonUtil.apduToAID(command));
			}
			if (null != command && !command.equals("")) {
				// Non-SELECT commands need a channel from an earlier SELECT; without one, message
				// text is returned.
				if (basicChannel == null) {
					rapdu = "没有打开通道";
				} else {

					LorvitroLogUtil.d("OpenMobile", "===>capdu:" + command);
					byte capdu[] = DataConvertUtil.hexStringToBytes(command);
					byte[] rdata = basicChannel.transmit(capdu);
					rapdu = DataConvertUtil.bytesToHexString(rdata);

					LorvitroLogUtil.d("OpenMobile", "<===rapdu:" + rapdu);
				}
			} else {
				rapdu = "传入的COMMAND参数为空";
			}
		} catch (Exception e) {
			e.printStackTrace();
			rapdu = e.toString();
		}
        return rapdu;
	}

	/**
	 * 关闭通道
	 */
	public void WalletCloseChannel() {
		// close logic channel
		if (null != basicChannel && basicChannel.isClosed() == false) {
			try {
				basicChannel.close();
			} catch (Exception e) {
				Log.e("OpenMobile", "==close channel exception:" + e);
			}
		}

		// shutdown se service
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
				seService = null;
			} catch (Exception e) {
				Log.e("OpenMobile", "==seService shutdown exception:" + e);
			}
		}

		// close session
		if (session != null && session.isClosed() == false) {
			try {
				session.close();
			} catch (Exception e) {
				Log.e("OpenMobile", "==close session exception:" + e);
			}
		}

	}

	/**
	 * 关闭通道
	 */
	public static void closeChannel() {
		// close logic channel
		if (null != basicChannel && basicChannel.isClosed() == false) {
			try {

				basicChannel.close();

			} catch (Exception e) {
				Log.e("OpenMobile", "==close channel exception:" + e);
			}
		}
	}



}
