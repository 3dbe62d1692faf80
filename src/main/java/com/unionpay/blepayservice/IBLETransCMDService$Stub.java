/*
 * Dispatches binder transactions for an APDU pipe to the subclass. Code 1 passes the command bytes
 * to transmit and returns its bytes, 2 returns close's int, and 3 returns isClosed. asInterface
 * returns the local object when the binder lives in this process and otherwise wraps it in the
 * proxy.
 */
package com.unionpay.blepayservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side base of IBLETransCMDService.
 */
public abstract class IBLETransCMDService$Stub extends Binder implements IBLETransCMDService
{
	static final String DESCRIPTOR = "com.unionpay.blepayservice.IBLETransCMDService";

	public IBLETransCMDService$Stub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	public static IBLETransCMDService asInterface(IBinder obj)
	{
		// Null in, null out: no proxy is made for a missing binder.
		if (obj == null)
		{
			return null;
		}
		IInterface in = obj.queryLocalInterface(DESCRIPTOR);
		if (in instanceof IBLETransCMDService)
		{
			return (IBLETransCMDService) in;
		}
		return new IBLETransCMDService$Stub$Proxy(obj);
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
			byte[] resp = transmit(data.createByteArray());
			reply.writeNoException();
			reply.writeByteArray(resp);
			return true;
		case 2:
			data.enforceInterface(DESCRIPTOR);
			int res = close();
			reply.writeNoException();
			reply.writeInt(res);
			return true;
		case 3:
			data.enforceInterface(DESCRIPTOR);
			boolean closed = isClosed();
			reply.writeNoException();
			// The boolean travels as an int, 1 for closed and 0 otherwise, which matches the
			// proxy's non-zero test.
			reply.writeInt(closed ? 1 : 0);
			return true;
		default:
			// Codes outside 1 to 3, other than the interface query, fall to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
