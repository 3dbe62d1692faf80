/*
 * Receives the OSA service's calls back: each incoming transaction in onTransact becomes a call to
 * onStart or result, which a subclass supplies. asInterface gives the caller side an
 * IOSAServiceCallback, using the local object in the same process and a proxy across processes.
 */
package com.unicom.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller-side base of the callback: the service calls it through the binder it was given.
 */
public abstract class IOSAServiceCallback$Stub extends Binder implements IOSAServiceCallback
{

    public IOSAServiceCallback$Stub()
    {
        // Registers this object under the descriptor so that queryLocalInterface in the same
        // process returns it directly.
        attachInterface(this, "com.unicom.open.service.IOSAServiceCallback");
    }

    public static IOSAServiceCallback asInterface(IBinder ibinder)
    {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.unicom.open.service.IOSAServiceCallback");
        // In the same process the object is used as it is; otherwise calls go through
        // IOSAServiceCallbackProxy over the binder.
        if(iinterface != null && (iinterface instanceof IOSAServiceCallback))
            return (IOSAServiceCallback)iinterface;
        else
            return new IOSAServiceCallbackProxy(ibinder);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        switch(i)
        {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        case 1:
            // Checks that the caller wrote the same descriptor first. A mismatch throws instead of
            // running the callback.
            parcel.enforceInterface("com.unicom.open.service.IOSAServiceCallback");
            onStart();
            parcel1.writeNoException();
            return true;

        case 2:
            parcel.enforceInterface("com.unicom.open.service.IOSAServiceCallback");
            // Code 2 carries a single int, which is read and passed on to result.
            result(parcel.readInt());
            parcel1.writeNoException();
            return true;

        case INTERFACE_TRANSACTION:
            // Answers the standard descriptor query with the interface name.
            parcel1.writeString("com.unicom.open.service.IOSAServiceCallback");
            return true;
        }
    }
}
