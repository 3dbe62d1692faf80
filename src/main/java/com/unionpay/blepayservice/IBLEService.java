package com.unionpay.blepayservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The BLE pay service: powers the key's SE, opens logical channels by AID and reads the key's
 * state and information. Codes: 1 init, 2 openLogicChannel, 3 closeLogicChannel, 4 bleSEStatus,
 * 5 getBTCInfo, 6 getCPLCInfo.
 */
public interface IBLEService extends IInterface
{
	int init() throws RemoteException;

	Channel openLogicChannel(byte[] aid) throws RemoteException;

	int closeLogicChannel(int channelID) throws RemoteException;

	String bleSEStatus() throws RemoteException;

	String getBTCInfo() throws RemoteException;

	String getCPLCInfo() throws RemoteException;
}
