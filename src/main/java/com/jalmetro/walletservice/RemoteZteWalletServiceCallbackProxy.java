/*
 * Sends each callback to the service's binder as one synchronous transaction: the interface token
 * first, then an int type or, for getResult, the result string, under the code each method picks.
 */
package com.jalmetro.walletservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback as the service's process sees it: code 1 is Success, 2 getResult, 3 Fail, as
 * RemoteZteWalletServiceCallback$Stub reads them.
 */
class RemoteZteWalletServiceCallbackProxy implements RemoteZteWalletServiceCallback
{

	private IBinder remote;

	RemoteZteWalletServiceCallbackProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public void Success(int successType) throws RemoteException
	{
		call(1, successType, null);
	}

	@Override
	public void getResult(String result) throws RemoteException
	{
		// The type argument is ignored for code 2; only the result string goes into the parcel.
		call(2, 0, result);
	}

	@Override
	public void Fail(int failType) throws RemoteException
	{
		call(3, failType, null);
	}

	private void call(int code, int type, String result) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			if (code == 2)
			{
				data.writeString(result);
			}
			else
			{
				data.writeInt(type);
			}
			this.remote.transact(code, data, reply, 0);
			// Flags 0 make transact wait for the reply, and this rethrows any exception the remote
			// side wrote into it.
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
}
