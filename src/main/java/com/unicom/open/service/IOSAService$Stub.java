/*
 * Server side of a Binder interface: it registers itself under the interface descriptor and
 * unpacks incoming parcels into calls to the abstract transact and init methods. asInterface gives
 * a caller in the same process the object itself and wraps a remote binder in IOSAServiceProxy.
 */
package com.unicom.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract  class IOSAService$Stub extends Binder implements IOSAService
{

    public IOSAService$Stub()
    {
        attachInterface(this, "com.unicom.open.service.IOSAService");
    }

    public static IOSAService asInterface(IBinder ibinder)
    {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.unicom.open.service.IOSAService");
        if(iinterface != null && (iinterface instanceof IOSAService))
            return (IOSAService)iinterface;
        else
            return new IOSAServiceProxy(ibinder);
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
        // Codes 1 and 2 must match those IOSAServiceProxy sends; enforceInterface throws
        // SecurityException when the caller's token differs from the descriptor.
        switch(i)
        {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        case 1:
            parcel.enforceInterface("com.unicom.open.service.IOSAService");
            String s1 = transact(parcel.readString());
            parcel1.writeNoException();
            parcel1.writeString(s1);
            return true;

        case 2:
            parcel.enforceInterface("com.unicom.open.service.IOSAService");
            init(parcel.readString(), IOSAServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
            parcel1.writeNoException();
            return true;

        // 1598968902 is IBinder.INTERFACE_TRANSACTION, where the caller asks only for the
        // descriptor, so no token check or exception header is written.
        case 1598968902:
            parcel1.writeString("com.unicom.open.service.IOSAService");
            return true;
        }
    }


}
