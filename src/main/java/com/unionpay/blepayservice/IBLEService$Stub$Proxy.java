/*
 * Client proxy for IBLEService: each call writes the descriptor token and any arguments, sends
 * them to the remote binder and reads back the reply. Transaction codes are 1 init, 2
 * openLogicChannel, 3 closeLogicChannel, 4 bleSEStatus, 5 getBTCInfo and 6 getCPLCInfo, and they
 * must stay in step with the stub that dispatches them. Results are read only after readException,
 * which rethrows a failure the service reported, and both parcels are recycled in finally.
 */
package com.unionpay.blepayservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IBLEService$Stub$Proxy implements IBLEService
{
	private IBinder mRemote;
	
	IBLEService$Stub$Proxy(IBinder remote)
	{
		mRemote = remote;
	}
	
	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}
	
	/**
	 * Returns the same descriptor the methods write as their interface token.
	 */
	public String getInterfaceDescriptor()
	{
		return "com.unionpay.blepayservice.IBLEService";
	}
	
	@Override
	public String bleSEStatus() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public int closeLogicChannel(int channelID) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			// The channel id is the only argument; the reply holds one int result.
			_data.writeInt(channelID);
			mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public String getBTCInfo() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public String getCPLCInfo() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public int init() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public Channel openLogicChannel(byte[] aid) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		Channel _result;
		try
		{
			_data.writeInterfaceToken("com.unionpay.blepayservice.IBLEService");
			// writeByteArray also records the array length, or -1 for a null array, so a null aid
			// reaches the service as null.
			_data.writeByteArray(aid);
			mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
			// The reply carries an int flag before the object: nonzero means a Channel parcel
			// follows and is rebuilt by Channel.CREATOR, zero means the service returned null.
			if ((0 != _reply.readInt()))
			{
				_result = Channel.CREATOR.createFromParcel(_reply);
			}
			else
			{
				_result = null;
			}
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
