/*
 * Drives the SIM secure element through the SIMalliance Open Mobile API. bind creates an
 * SEService; its connect callback starts a thread running initSIMSession. That method picks the
 * reader named sim or sim1, opens a session and posts the outcome to the registered
 * ConnectCallback on the main thread. exchangeWithData then turns each SELECT-by-name APDU into a
 * new logical channel on that session and sends every other APDU on the current channel.
 * registerConnectCallback must come before bind for the result to be delivered, and the session
 * must exist before any APDU is exchanged.
 */
package com.mellebex.transmitapdubaseservice.oma;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.transmitapdubaseservice.utils.ApduCommonUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

//通过SIMalliance OMA进行通道的打开和指令交互等操作。
//只能进行与SWP系统相关的操作，SPI和eSE通道中的无法操作，所以该类不做普适性
public class LorvitroSwpOma8 extends LorvitroOmaImpl {
    /**
     * One instance per process, created by getInstance.
     */
    private static LorvitroSwpOma8 crbOma;
    private SEService mSeService;
    private Session session;
    private Channel channel;
    private Context mContext;
    private ConnectCallback callback;

    private LorvitroSwpOma8(Context context) {
        mContext = context;
    }


    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context argument.
     */
    public synchronized static LorvitroSwpOma8 getInstance(Context context) {
        if (crbOma == null) {
            crbOma = new LorvitroSwpOma8(context);
        }
        return crbOma;
    }

    /**
     * Runs once the service is bound; session setup moves to a new thread so that reader
     * enumeration and openSession do not block the callback's thread.
     */
    SEService.CallBack seCallback = new SEService.CallBack() {
        @Override
        public void serviceConnected(SEService seService) {
            LogUtils.e("===serviceConnected:" + Process.myTid());
            mSeService = seService;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initSIMSession();
                }
            }).start();
        }
    };

    /**
     * Messages are handled on the main looper, so setConnectStatus runs on the UI thread; only the
     * result flag is read and the msg text is dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            callback.setConnectStatus(bundle.getBoolean("result"));
        }
    };

    /**
     * The checks run in order: service bound, at least one reader, a SIM reader, a card present,
     * then openSession; each failure reports false and stops. mSeService must already be set, so
     * this runs after serviceConnected.
     */
    public void initSIMSession() {
        if (!mSeService.isConnected()) {
            sendInitResult(false, "SEService 绑定失败，请重试");
            return;
        }
        Reader[] readers = mSeService.getReaders();
        if (readers.length < 1) {
            sendInitResult(false, "该设备无安全模块访问权限");
            return;
        }
        // Index of the first matching reader; -1 means no SIM reader exists.
        int simReaderIndex = -1;
        for (int i = 0; i < readers.length; i++) {
            LogUtils.e("===readers name:" + readers[i].getName());
            if (isSIMReader(readers[i])) {
                simReaderIndex = i;
                break;
            }
        }
        if (simReaderIndex == -1) {
            sendInitResult(false, "该设备无SIM卡安全模块访问权限");
            return;
        } else {
            if (!readers[simReaderIndex].isSecureElementPresent()) {
                LogUtils.e("===isSecureElementPresent is false");
                sendInitResult(false, "请检查NFC-SIM卡是否放置在卡槽1");
                return;
            }

            try {
                session = readers[simReaderIndex].openSession();
                sendInitResult(true, "OMA初始化成功");
            } catch (Exception e) {
                sendInitResult(false, "OMA初始化异常：" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Exact, case-insensitive name match: "SIM1" qualifies, "SIM2" does not.
     */
    public boolean isSIMReader(Reader reader) {
        String lowerCase = reader.getName();
        lowerCase = lowerCase.toLowerCase();
        return "sim".equals(lowerCase) || "sim1".equals(lowerCase);
    }
    public boolean isESeReader(Reader reader) {
        String lowerCase = reader.getName();
        lowerCase = lowerCase.toLowerCase();
        return "ese".equals(lowerCase) || "ese1".equals(lowerCase);
    }


    @Override
    public void close() {

        // Closes the channel first, then the session; the SEService stays bound, so a later bind
        // can report success at once.
        try {
            if (isPowerOn()) {
                channel.close();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        }
        if (session != null && session.isClosed() == false) {
            try {
                session.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //注册连接回调
    @Override
    public void registerConnectCallback(ConnectCallback connectCallback) {
        callback = connectCallback;
    }

    @Override
    public boolean bind(BindType bindType, String bindedDeviceId, String bindedDeviceSource)
            throws ConnectException, TimeoutException {
        // When the service is already bound, the callback fires at once on the caller's thread;
        // otherwise the outcome arrives later through the handler. Returns false in both cases.
        if (mSeService != null && mSeService.isConnected()) {
            if (callback != null) {
                callback.setConnectStatus(true);
            }
        } else {
            mSeService = new SEService(mContext, seCallback);
        }
        return false;
    }

    //通道状态
    @Override
    public boolean isPowerOn() throws ConnectException {
        // True only when a channel has been opened and its session's SEService is still connected.
        boolean result = false;
		if(channel != null){
			SEService service = channel.getSession().getReader().getSEService();
			if(service != null && service.isConnected()){
				result = true;
			}
		}
		return result;
	}

    //交互指令
    @Override
    public byte[] exchangeWithData(byte[] bytes, long l)
            throws TimeoutException, ConnectException, TransportException {
        byte[] respApdu = null;
        try {
            // INS 0xA4 with P1 0x04 is SELECT by name. For 00 A4 04 00 07 followed by a seven-byte
            // AID, the AID is extracted, the current channel is closed, and the select response of
            // a new logical channel is returned. The APDU needs at least three bytes.
            if (bytes[0x01] == (byte) 0xA4 && bytes[0x02] == 0x04) {
                byte[] aid = ApduCommonUtil.apduToAID(bytes);
                powerOff();
                return openChannel(aid);
            } else {
                // Any other command is sent on the channel opened by the last SELECT.
                respApdu = channel.transmit(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return respApdu;
    }

    @Override
    public boolean powerOff() {
        try {
            if (isPowerOn()) {
                channel.close();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        }
        // Always reports true, even when closing the channel failed.
        return true;
    }


    //打开逻辑通道
    public byte[] openChannel(byte[] aid) {

        LogUtils.d("==open channel aid:" + new String(aid));
        // On failure the method returns null, and channel keeps its previous value.
        try {
            channel = session.openLogicalChannel(aid);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("==open channel fail:" + e.getMessage());
            return null;
        }
        return channel.getSelectResponse();
    }

    /**
     * Hex-string variant: takes the AID as hex and returns the select response as hex, or the
     * exception text if opening the channel fails.
     */
    public String openChannel(String AID) {
        try {
            channel = session.openLogicalChannel(DataConvertUtil.hexStringToBytes(AID));
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
        byte[] rapdu = channel.getSelectResponse();
        return DataConvertUtil.bytesToHexString(rapdu);
    }


    private void sendInitResult(boolean result, String msg) {
        // A failure shuts down and clears the service so that the next bind creates a new one; a
        // success keeps it. Nothing is posted when no callback is registered.
        if (!result && mSeService != null) {
            mSeService.shutdown();
            mSeService = null;
        }
        if (callback != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", result);
            bundle.putString("msg", msg);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
