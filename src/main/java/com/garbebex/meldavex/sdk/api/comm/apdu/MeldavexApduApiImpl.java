/*
 * Implements the APDU interface as a lazily created singleton that holds no state of its own. Each
 * channel method forwards to a static ApduChannel call and turns its boolean into a CmdRes, which
 * is SUCCESS only on true and otherwise keeps the default ERROR. A single-command send wraps a
 * usable reply in a one-element list. Both list-based sends return NOT_SUPPORT_ERROR without using
 * the channel.
 */
package com.garbebex.meldavex.sdk.api.comm.apdu;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.apdu.ApduChannel;
import com.garbebex.meldavex.sdk.api.comm.bean.ApduRes;
import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

import java.util.ArrayList;
import java.util.List;

public class MeldavexApduApiImpl implements IMeldavexApduApi {

	private static final b_2 LOG = c.a(MeldavexApduApiImpl.class.getSimpleName());
	
	/**
	 * This caps the send attempts in sendAndReceiveApdu; at 1 the loop body runs once, so a failed
	 * reply is not sent again.
	 */
	public static final int RETRY_COUNT = 1;

	private static final Object INSTANCE_LOCK = new Object();
	
	private static IMeldavexApduApi instance = null;
	
	private MeldavexApduApiImpl(){
	}
	
	
	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static IMeldavexApduApi getInstance(){
		if(instance == null) {
			synchronized (INSTANCE_LOCK) {
				if(instance == null) {
					instance = new MeldavexApduApiImpl();
				}
			}
		}
		return instance;
	}


	/**
	 * Unlike openChannel(int), this calls turnToFastWithTimeout.
	 */
	@Override
	public CmdRes openChannel() {
		LOG.c("invoke openChannel......");
		
		boolean ret = ApduChannel.turnToFastWithTimeout();
		LOG.b("open apdu channel result:" + ret);
		
		CmdRes apduRes = new CmdRes();
		if(ret) {
			apduRes.setRes(CmdRes.SUCCESS);
		}
		return apduRes;
	}

	@Override
	public CmdRes closeChannel() {
		LOG.c("invoke closeChannel......");
		CmdRes apduRes = new CmdRes();
		
		boolean ret = ApduChannel.closeChannelDefault();
		LOG.b("close apdu channel result:" + ret);
		
		if(ret) {
			apduRes.setRes(CmdRes.SUCCESS);
		}
		return apduRes;
	}

	@Override
	public CmdRes toFastChannel() {
		LOG.c("invoke toFastChannel......");

		boolean ret = ApduChannel.turnToFastDefault();
		LOG.b("apdu channel turnToFast result:" + ret);

		CmdRes apduRes = new CmdRes();
		if(ret) {
			apduRes.setRes(CmdRes.SUCCESS);
		}
		return apduRes;
	}

	@Override
	public ApduRes sendAndReceiveApdu(String apduCommand) {
		LOG.b("invoke sendAndReceiveApdu[{}]......", apduCommand);
		// A timeout of 0 is passed unchanged to sendApduWithTimeout.
		return sendAndReceiveApdu(apduCommand, 0);
	}

	@Override
	@Deprecated
	public ApduRes sendAndReceiveApdu(List<String> apduCommands) {
		LOG.c("invoke sendAndReceiveApdu list......");
		ApduRes apduRes = new ApduRes();
		// Nothing is sent, whatever the list holds, including null or empty.
		apduRes.setRes(CmdRes.NOT_SUPPORT_ERROR);
		return apduRes;
	}

	@Override
	public ApduRes sendAndReceiveApdu(String apduCommand, int timeOut) {
		LOG.c("invoke apdu[{}] timeout[{}]......", apduCommand, timeOut);
		ApduRes apduRes = new ApduRes();

		int sendTimes = 0;
		boolean apduSuccess = false;
		// Example: with RETRY_COUNT 1, a reply that fails the check below leaves sendTimes at 1,
		// so the loop ends with res still ERROR.
		while(sendTimes < RETRY_COUNT && !apduSuccess){
			try {
                LOG.b("send apdu:{}, times:{}", apduCommand, sendTimes + 1);
                String rsp = ApduChannel.sendApduWithTimeout(apduCommand, timeOut);
				sendTimes++;

                // On this branch the reply is only logged, so apduRes keeps ERROR and a null
                // response list.
                if(g.b(rsp)) {
                    LOG.e("send apdu fail!");
                } else {
                	List<String> rspList = new ArrayList<String>();
                	rspList.add(rsp);
                	apduRes.setRes(CmdRes.SUCCESS);
                    apduRes.setApduResps(rspList);
                    apduSuccess = true;
                }

			} catch(Exception e){
				LOG.b("send apdu exp", e);
				// Any exception ends the loop at once, so the result keeps ERROR from the first
				// attempt.
				break;
			}
		}

		return apduRes;
	}

	@Override
	public CmdRes openChannel(int timeOut) {
		LOG.b("invoke openChannel timeout[{}]......", timeOut);

		boolean ret = ApduChannel.openChannel(timeOut);
		LOG.b("open apdu channel result:" + ret);

		CmdRes apduRes = new CmdRes();
		if(ret) {
			apduRes.setRes(CmdRes.SUCCESS);
		}
		return apduRes;
	}

	@Override
	public CmdRes closeChannel(int timeOut) {
		LOG.b("invoke closeChannel timeout[{}]......", timeOut);
		CmdRes apduRes = new CmdRes();

		boolean ret = ApduChannel.closeChannel(timeOut);
		LOG.b("close apdu channel result:" + ret);

		if(ret) {
			apduRes.setRes(CmdRes.SUCCESS);
		}
		return apduRes;
	}

	@Override
	@Deprecated
	public ApduRes sendAndReceiveApdu(List<String> apduCommands, int timeOut) {
		ApduRes apduRes = new ApduRes();
		// Both arguments are ignored.
		apduRes.setRes(CmdRes.NOT_SUPPORT_ERROR);
		return apduRes;
	}

}
