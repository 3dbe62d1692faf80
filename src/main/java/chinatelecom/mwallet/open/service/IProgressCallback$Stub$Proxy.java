/*
 * Calls back into the client from the service's process. Each method obtains a data parcel and a
 * reply parcel, writes the token and its arguments, and transacts with a code of 1 or 2. It then
 * reads the reply's exception header.
 */
package chinatelecom.mwallet.open.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's callback as the service's process sees it: code 1 is progress, code 2 notify, in
 * the order IProgressCallback$Stub reads their arguments.
 */
class IProgressCallback$Stub$Proxy implements IProgressCallback {
	private final IBinder remote;

	IProgressCallback$Stub$Proxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void progress(String index, String iccid, int state) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("chinatelecom.mwallet.open.service.IProgressCallback");
			data.writeString(index);
			data.writeString(iccid);
			data.writeInt(state);
			// Flag 0 blocks the caller until the client's callback has run and replied.
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notify(String iccid, String cplc) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("chinatelecom.mwallet.open.service.IProgressCallback");
			data.writeString(iccid);
			data.writeString(cplc);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
