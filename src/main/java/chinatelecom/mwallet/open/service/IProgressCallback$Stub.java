/*
 * Turns incoming Binder calls into progress and notify calls on a subclass. asInterface converts a
 * raw binder into an IProgressCallback; INFCOpenAbility's stub uses it when callbacks are
 * registered or removed. Parcels follow the same pattern as that stub: descriptor check, arguments
 * in the order written, then a no-exception header.
 */
package chinatelecom.mwallet.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  abstract class IProgressCallback$Stub extends Binder implements IProgressCallback {
	private static final int TRANSACTION_progress = 1;
	private static final int TRANSACTION_notify = 2;

	/**
	 * Registering under the descriptor lets asInterface return this object directly within the
	 * same process.
	 */
	public IProgressCallback$Stub() {
		attachInterface(this, "chinatelecom.mwallet.open.service.IProgressCallback");
	}

	/**
	 * Null gives null, a local binder gives itself, and a remote binder gets a new proxy wrapper
	 * on each call.
	 */
	public static IProgressCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface in = obj
				.queryLocalInterface("chinatelecom.mwallet.open.service.IProgressCallback");
		if ((in != null) && (in instanceof IProgressCallback)) {
			return (IProgressCallback) in;
		}
		return new IProgressCallback$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("chinatelecom.mwallet.open.service.IProgressCallback");
			return true;
		}
		// Two strings are read, then an int. The caller must write them in this order, or the
		// values shift.
		case TRANSACTION_progress: {
			data.enforceInterface("chinatelecom.mwallet.open.service.IProgressCallback");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			int _arg2;
			_arg2 = data.readInt();
			this.progress(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_notify: {
			data.enforceInterface("chinatelecom.mwallet.open.service.IProgressCallback");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			this.notify(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		// Other codes fall to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
