package com.unionpay.blepayservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The APDU pipe of an open logical channel. Codes: 1 transmit, 2 close, 3 isClosed.
 */
public interface IBLETransCMDService extends IInterface
{
	byte[] transmit(byte[] cmd) throws RemoteException;

	int close() throws RemoteException;

	boolean isClosed() throws RemoteException;
}
