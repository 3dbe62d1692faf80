/*
 * Client side of the APDU pipe. Each method goes through call, which builds the request parcel,
 * transacts it and hands back the reply; the method then reads one value from the reply and
 * recycles it.
 */
package com.unionpay.blepayservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy of IBLETransCMDService: 1 transmit, 2 close, 3 isClosed.
 */
class IBLETransCMDService$Stub$Proxy implements IBLETransCMDService
{
	private IBinder mRemote;

	IBLETransCMDService$Stub$Proxy(IBinder remote)
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}

	/**
	 * Returns the reply parcel still open. On success the caller owns it and must recycle it after
	 * reading; on a thrown exception it is recycled here. The request is always recycled. Only
	 * code 1 carries an argument.
	 */
	private Parcel call(int code, byte[] arg) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(IBLETransCMDService$Stub.DESCRIPTOR);
			if (code == 1)
			{
				_data.writeByteArray(arg);
			}
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
			return _reply;
		}
		catch (RemoteException | RuntimeException e)
		{
			_reply.recycle();
			throw e;
		}
		finally
		{
			_data.recycle();
		}
	}

	@Override
	public byte[] transmit(byte[] cmd) throws RemoteException
	{
		Parcel _reply = call(1, cmd);
		byte[] _result = _reply.createByteArray();
		_reply.recycle();
		return _result;
	}

	@Override
	public int close() throws RemoteException
	{
		Parcel _reply = call(2, null);
		int _result = _reply.readInt();
		_reply.recycle();
		return _result;
	}

	@Override
	public boolean isClosed() throws RemoteException
	{
		Parcel _reply = call(3, null);
		// The stub sends the boolean as 1 or 0; any non-zero int reads as true.
		boolean _result = _reply.readInt() != 0;
		_reply.recycle();
		return _result;
	}
}
