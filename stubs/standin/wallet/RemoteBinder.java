/*
 * Stand-in for the binder a service in another process hands out: the operators' wallet services
 * run in their own apps, so a client reaches them only through transact (its asInterface wraps
 * this in the interface's proxy), never as a local object.
 */
package standin.wallet;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinder extends Binder {
    private final IBinder service;

    public RemoteBinder(IBinder service) {
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return service.transact(code, data, reply, flags);
    }
}
