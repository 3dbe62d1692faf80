/*
 * Sends the two callback calls across a binder. Each call packs the interface token and any
 * argument into a fresh request parcel, transacts it synchronously with flags 0, and rethrows any
 * exception the receiving side wrote into the reply. Both parcels are recycled in finally, so a
 * failed transact does not leave them held.
 */
package com.unicom.open.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback as the service's process sees it: code 1 is onStart, code 2 is result.
 */
class IOSAServiceCallbackProxy implements IOSAServiceCallback
{

    IOSAServiceCallbackProxy(IBinder ibinder)
    {
        mRemote = ibinder;
    }

    @Override
    public IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public void onStart()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.unicom.open.service.IOSAServiceCallback");
            mRemote.transact(1, parcel, parcel1, 0);
            // readException must run before the reply is recycled; it turns an exception written
            // by the receiver into one thrown here.
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void result(int rs)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.unicom.open.service.IOSAServiceCallback");
            // The code-2 receiver reads this int after the token, so the order of writes is part
            // of the contract.
            parcel.writeInt(rs);
            mRemote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    private IBinder mRemote;
}
