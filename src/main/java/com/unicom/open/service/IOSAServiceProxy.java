/*
 * Client side of the IOSAService Binder interface: each method writes the descriptor token and its
 * arguments into a fresh Parcel, sends them under the code the stub's onTransact expects, and
 * reads the reply. Both parcels go back to the pool in finally, even when the call throws.
 */
package com.unicom.open.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IOSAServiceProxy implements IOSAService
{

    IOSAServiceProxy(IBinder ibinder)
    {
        mRemote = ibinder;
    }

    @Override
    public IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public void init(String s, IOSAServiceCallback iosaservicecallback)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.unicom.open.service.IOSAService");
            parcel.writeString(s);
            IBinder ibinder;
            // A null callback is sent as a null binder, which the stub's asInterface turns back
            // into null.
            if(iosaservicecallback != null)
                ibinder = iosaservicecallback.asBinder();
            else
                ibinder = null;
            parcel.writeStrongBinder(ibinder);
            mRemote.transact(2, parcel, parcel1, 0);
            // readException rethrows any exception the service wrote into the reply before the
            // result is read.
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public String transact(String s)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.unicom.open.service.IOSAService");
            parcel.writeString(s);
            mRemote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readString();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    private IBinder mRemote;
}
