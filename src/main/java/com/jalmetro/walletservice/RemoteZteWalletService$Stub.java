/*
 * Receives calls from other processes for the wallet service interface and routes each one to the
 * matching abstract method that a subclass implements. The constructor registers this object under
 * the interface descriptor. asInterface gives callers either this same-process object or a proxy
 * around a foreign binder. onTransact then unpacks each numbered request in exactly the order the
 * proxy packed it and writes the reply the proxy expects. Callback binders that arrive in requests
 * are turned back into callback interfaces through the callback stub's asInterface.
 */
package com.jalmetro.walletservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteZteWalletService$Stub extends Binder
		implements RemoteZteWalletService {
	public RemoteZteWalletService$Stub() {
		// Registering the descriptor lets queryLocalInterface with the same string return this
		// object, so callers in the same process skip parceling entirely.
		attachInterface(this, "com.jalmetro.walletservice.RemoteZteWalletService");
	}
	
	public static RemoteZteWalletService asInterface(IBinder binder) {
		RemoteZteWalletService service;
		// A null binder yields null rather than a proxy wrapped around nothing.
		if(binder == null) {
			service = null;
		}
		else {
			IInterface localInterface = binder.queryLocalInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			// A binder living in this process answers with the stub itself. A binder from another
			// process answers null, so the proxy branch is taken and every call goes through
			// transact.
			if(localInterface != null && (localInterface instanceof RemoteZteWalletService)) {
				service = ((RemoteZteWalletService)localInterface);
			}
			else {
				service = new RemoteZteWalletServiceProxy(binder);
			}
		}
		return service;
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Stays true for every code handled here; only unknown codes take whatever the Binder
		// superclass returns.
		boolean handled = true;
		switch(code) {
		case 1: {
			// enforceInterface reads the token the proxy wrote first and throws SecurityException
			// on a mismatch before any argument is read, which is why every case starts with it.
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			// Arguments are read in the order the proxy wrote them, three strings and then the
			// callback binder; swapping any read would shift every later value.
			this.startSsdOpr(data.readString(), data.readString(), data.readString(), RemoteZteWalletServiceCallback$Stub.asInterface(data.readStrongBinder()));
			// The no-exception marker goes first so the proxy's readException finds success before
			// any return data.
			reply.writeNoException();
			break;
		}
		case 2: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			this.upDateGPAC(data.readString(), data.readString(), data.readString(), RemoteZteWalletServiceCallback$Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		}
		case 3: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			this.startAppletOpr(data.readString(), data.readString(), data.readString(), data.readString(), RemoteZteWalletServiceCallback$Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		}
		case 4: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			// getCommonData uses an out parameter: the stub makes an empty CommonData, the
			// implementation fills it, and it is sent back after the int result so the proxy can
			// copy it into the caller's object.
			CommonData commonData = new CommonData();
			int resultCode = this.getCommonData(commonData);
			reply.writeNoException();
			reply.writeInt(resultCode);
			if(commonData != null) {
				// 1 marks that an object follows and the proxy checks this int before reading
				// fields; the flag 1 passed to writeToParcel is
				// Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
				reply.writeInt(1);
				commonData.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 5: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			this.eseInit(RemoteZteWalletServiceCallback$Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		}
		case 6: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			this.infoSync(RemoteZteWalletServiceCallback$Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		}
		case 7: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			// Byte arrays travel as a length plus bytes; createByteArray gives null when the proxy
			// sent null, and the response goes back the same way.
			byte[] channelResponse = this.openSEChannel(data.createByteArray());
			reply.writeNoException();
			reply.writeByteArray(channelResponse);
			break;
		}
		case 8: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			byte[] apduResponse = this.transiveAPDU(data.createByteArray());
			reply.writeNoException();
			reply.writeByteArray(apduResponse);
			break;
		}
		case 9: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			this.closeSEChannel();
			reply.writeNoException();
			break;
		}
		case 10: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			boolean isDefault = this.isDefaultCard(data.readString());
			reply.writeNoException();
			// Booleans cross as an int, 1 for true and 0 for false, matching the proxy's readInt()
			// != 0 test.
			reply.writeInt((!isDefault) ? 0 : 1);
			break;
		}
		case 11: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			// The int read after the card id is passed through unchanged as the flag argument.
			ResultInfo result = this.setDefaultCard(data.readString(), data.readInt());
			reply.writeNoException();
			// Nullable results use a presence int: 1 followed by the fields, or just 0 for null,
			// which the proxy turns back into null.
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 12: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			ResultInfo result = this.SSDManagement(data.readString(), data.readString(), data.readString());
			reply.writeNoException();
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 13: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			ResultInfo result = this.ACManagement(data.readString(), data.readString(), data.readString());
			reply.writeNoException();
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 14: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			ResultInfo result = this.AppletManagement(data.readString(), data.readString(), data.readString(), data.readString());
			reply.writeNoException();
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 15: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			ResultInfo result = this.seInit();
			reply.writeNoException();
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		case 16: {
			data.enforceInterface("com.jalmetro.walletservice.RemoteZteWalletService");
			ResultInfo result = this.seInfoSync();
			reply.writeNoException();
			if(result != null) {
				reply.writeInt(1);
				result.writeToParcel(reply, 1);
				break;
			}
			
			reply.writeInt(0);
			break;
		}
		// Answers the framework's descriptor query with the same string used by attachInterface
		// and enforceInterface.
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.jalmetro.walletservice.RemoteZteWalletService");
			break;
		}
		default: {
			// Unknown codes go to Binder, which handles its built-in transactions and otherwise
			// returns false.
			handled = super.onTransact(code, data, reply, flags);
		}
		}
		return handled;
	}

}
