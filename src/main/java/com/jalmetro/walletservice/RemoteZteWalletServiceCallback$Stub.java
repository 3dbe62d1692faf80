/*
 * Receives callback invocations from another process and routes codes 1, 2 and 3 to Success,
 * getResult and Fail on a subclass. It mirrors the service stub: the constructor registers the
 * callback descriptor, asInterface returns the local object or a callback proxy, and onTransact
 * reads each argument after checking the interface token.
 */
package com.jalmetro.walletservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteZteWalletServiceCallback$Stub extends Binder
		implements RemoteZteWalletServiceCallback {
	public RemoteZteWalletServiceCallback$Stub() {
		attachInterface(this,
				"com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
	}

	public static RemoteZteWalletServiceCallback asInterface(
			IBinder binder) {
		RemoteZteWalletServiceCallback callback;
		if (binder == null) {
			callback = null;
		} else {
			IInterface localInterface = binder
					.queryLocalInterface("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			if (localInterface != null && localInterface instanceof RemoteZteWalletServiceCallback) {
				callback = (RemoteZteWalletServiceCallback) localInterface;
			} else {
				// A binder from another process, such as the callback the service stub receives
				// from a client, is wrapped so that calls on it go back through transact.
				callback = new RemoteZteWalletServiceCallbackProxy(
						binder);
			}
		}
		return callback;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean handled = true;
		switch (code) {
		case 1: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			// Each callback carries exactly one value: an int for Success and Fail, and a string
			// for getResult.
			this.Success(data.readInt());
			reply.writeNoException();
			break;
		}
		case 2: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			this.getResult(data.readString());
			reply.writeNoException();
			break;
		}
		case 3: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			this.Fail(data.readInt());
			reply.writeNoException();
			break;
		}
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.jalmetro.walletservice.RemoteZteWalletServiceCallback");
			break;
		}
		default: {
			handled = super.onTransact(code, data, reply, flags);
			break;
		}
		}
		return handled;
	}

}
