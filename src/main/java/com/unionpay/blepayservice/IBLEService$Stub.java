/*
 * Turns incoming binder transactions for IBLEService into calls on the subclass's implementation
 * and writes each result back. asInterface returns the same-process object when the binder carries
 * one, and otherwise wraps the binder in IBLEService$Stub$Proxy. In onTransact each known code
 * checks the interface token, calls the abstract method, writes "no exception" and then the
 * result; other codes go to Binder.
 */
package com.unionpay.blepayservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side base of IBLEService: unpacks each call in the order IBLEService$Stub$Proxy packs
 * it. A channel goes back as 1 and the Channel, or as 0 when none was opened.
 */
public abstract class IBLEService$Stub extends Binder implements IBLEService
{
	private static final String DESCRIPTOR = "com.unionpay.blepayservice.IBLEService";

	public IBLEService$Stub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	public static IBLEService asInterface(IBinder obj)
	{
		// A null binder yields null rather than a proxy, so callers must check the result.
		if (obj == null)
		{
			return null;
		}
		IInterface in = obj.queryLocalInterface(DESCRIPTOR);
		if (in instanceof IBLEService)
		{
			return (IBLEService) in;
		}
		return new IBLEService$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case 1:
			data.enforceInterface(DESCRIPTOR);
			int initRes = init();
			// writeNoException goes first because the proxy calls readException before it reads
			// the int.
			reply.writeNoException();
			reply.writeInt(initRes);
			return true;
		case 2:
			data.enforceInterface(DESCRIPTOR);
			Channel channel = openLogicChannel(data.createByteArray());
			reply.writeNoException();
			if (channel != null)
			{
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks the Channel as a return value;
				// Channel.writeToParcel puts its pipe's binder into the reply, so the client
				// reaches the same transmit and close object.
				channel.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			else
			{
				reply.writeInt(0);
			}
			return true;
		case 3:
			data.enforceInterface(DESCRIPTOR);
			int closeRes = closeLogicChannel(data.readInt());
			reply.writeNoException();
			reply.writeInt(closeRes);
			return true;
		case 4:
			data.enforceInterface(DESCRIPTOR);
			String status = bleSEStatus();
			reply.writeNoException();
			reply.writeString(status);
			return true;
		case 5:
			data.enforceInterface(DESCRIPTOR);
			String btcInfo = getBTCInfo();
			reply.writeNoException();
			reply.writeString(btcInfo);
			return true;
		case 6:
			data.enforceInterface(DESCRIPTOR);
			String cplc = getCPLCInfo();
			reply.writeNoException();
			reply.writeString(cplc);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
