/*
 * Server-side Binder dispatcher for INFCOpenAbility. onTransact turns each incoming parcel into
 * one call on a subclass's method and writes the result back. asInterface is the client-side entry
 * point: it returns the local object when the binder lives in this process, and otherwise wraps
 * the binder in INFCOpenAbilityProxy. Each transaction code is paired with exactly one method. For
 * every code, the order and types of the arguments read here must match what the caller wrote. The
 * constructor's attachInterface call is what lets asInterface find the local object.
 */
package chinatelecom.mwallet.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Left abstract because it implements none of the INFCOpenAbility methods. A subclass supplies
 * them, and this class only moves arguments and results between parcels and those methods.
 */
public  abstract class INFCOpenAbility$Stub extends
		Binder implements INFCOpenAbility {
	/**
	 * These numbers are the wire contract with callers. Renumbering one without changing the
	 * sending side makes calls land on the wrong method. The codes do not follow the interface's
	 * declaration order: for example, transmitApdu is 26 although it is declared right after init,
	 * which is 14.
	 */
	private static final int TRANSACTION_checkDevice = 1;
	private static final int TRANSACTION_getSeid = 2;
	private static final int TRANSACTION_getPPSeid = 3;
	private static final int TRANSACTION_setAppletPPse = 4;
	private static final int TRANSACTION_supSecurityDomainOpr = 5;
	private static final int TRANSACTION_gpacUpdateOpr = 6;
	private static final int TRANSACTION_appletOpr = 7;
	private static final int TRANSACTION_syncApplet = 8;
	private static final int TRANSACTION_checkUpdate = 9;
	private static final int TRANSACTION_register = 10;
	private static final int TRANSACTION_registCallback = 11;
	private static final int TRANSACTION_unRegistCallback = 12;
	private static final int TRANSACTION_doUserLogin = 13;
	private static final int TRANSACTION_init = 14;
	private static final int TRANSACTION_setAPPlet = 15;
	private static final int TRANSACTION_closeService = 16;
	private static final int TRANSACTION_registerAndLogin = 17;
	private static final int TRANSACTION_getAppletInfo = 18;
	private static final int TRANSACTION_getUserTelNumberByIccid = 19;
	private static final int TRANSACTION_updateAC = 20;
	private static final int TRANSACTION_userAuth = 21;
	private static final int TRANSACTION_regist = 22;
	private static final int TRANSACTION_appletStore = 23;
	private static final int TRANSACTION_cityLinkssdOpr = 24;
	private static final int TRANSACTION_cityLinkgpacOpr = 25;
	private static final int TRANSACTION_transmitApdu = 26;
	private static final int TRANSACTION_busReader = 27;

	/**
	 * Registers this object under the descriptor so that queryLocalInterface on this binder
	 * returns it. This lets same-process callers use it directly instead of going through parcels.
	 */
	public INFCOpenAbility$Stub() {
		attachInterface(this, "chinatelecom.mwallet.open.service.INFCOpenAbility");
	}

	/**
	 * A null binder yields null. For a same-process binder, queryLocalInterface returns the stub
	 * itself, which is used directly. For a binder from another process it returns null, so a new
	 * proxy wrapper is built on each call.
	 */
	public static INFCOpenAbility asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface in = obj
				.queryLocalInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
		// The instanceof test stops an object registered under the same descriptor, but of another
		// type, from being cast.
		if ((in != null) && (in instanceof INFCOpenAbility)) {
			return (INFCOpenAbility) in;
		}
		return new INFCOpenAbilityProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		// The stub is itself the Binder, so no separate object is returned.
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		// Every handled case except INTERFACE_TRANSACTION first calls enforceInterface, which
		// throws if the parcel does not begin with this descriptor. It then reads the arguments in
		// the order the caller wrote them, invokes the method, and writes the no-exception header
		// before any result. Returning true marks the code as handled.
		switch (code) {
		// The framework uses this code to ask which interface the binder implements, so it carries
		// no descriptor to check and only the name is written back.
		case INTERFACE_TRANSACTION: {
			reply.writeString("chinatelecom.mwallet.open.service.INFCOpenAbility");
			return true;
		}
		case TRANSACTION_checkDevice: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			boolean result = this.checkDevice();
			reply.writeNoException();
			// Booleans travel as an int: 1 for true and 0 for false.
			reply.writeInt(((result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getSeid: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String result = this.getSeid();
			reply.writeNoException();
			// writeString accepts null, so a null id reaches the caller as null rather than
			// failing here.
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getPPSeid: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String result = this.getPPSeid();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_setAppletPPse: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			boolean result = this.setAppletPPse(_arg0);
			reply.writeNoException();
			reply.writeInt(((result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_supSecurityDomainOpr: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			// Void methods reply with only the no-exception header, which the caller still reads
			// to learn whether the call failed.
			this.supSecurityDomainOpr(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_gpacUpdateOpr: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			this.gpacUpdateOpr(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_appletOpr: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			this.appletOpr(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_syncApplet: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			this.syncApplet(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkUpdate: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String result = this.checkUpdate();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_register: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			boolean result = this.register(_arg0);
			reply.writeNoException();
			reply.writeInt(((result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_registCallback: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			IProgressCallback _arg0;
			// If the caller sent no binder, readStrongBinder gives null, asInterface returns null,
			// and registCallback receives null.
			_arg0 = IProgressCallback$Stub
					.asInterface(data.readStrongBinder());
			this.registCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unRegistCallback: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			IProgressCallback _arg0;
			// For a callback from another process, asInterface builds a new wrapper on every call.
			// The object passed here is therefore a different instance from the one registCallback
			// received for the same callback.
			_arg0 = IProgressCallback$Stub
					.asInterface(data.readStrongBinder());
			this.unRegistCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_doUserLogin: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String result = this.doUserLogin();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_init: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String result = this.init(_arg0, _arg1);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_setAPPlet: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			Map _arg0;
			// The class loader is what readHashMap uses to rebuild values of custom parcelable
			// types inside the map. The implementation receives the HashMap that this call
			// returns.
			_arg0 = data.readHashMap(getClass().getClassLoader());
			this.setAPPlet(_arg0);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_closeService: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			this.closeService();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerAndLogin: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			this.registerAndLogin();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getAppletInfo: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String result = this.getAppletInfo(_arg0);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getUserTelNumberByIccid: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String result = this.getUserTelNumberByIccid(_arg0, _arg1);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_updateAC: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			// Three strings are read in the order userId, appletId, iccid, and the boolean result
			// goes back as 1 or 0.
			boolean result = this.updateAC(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeInt(((result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_userAuth: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String result = this.userAuth(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_regist: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String result = this.regist();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_appletStore: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			// The arguments map to command, iccid, cityCode, so the caller must write them in that
			// order.
			String result = this
					.appletStore(_arg0, _arg1, _arg2);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_cityLinkssdOpr: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String _arg3;
			_arg3 = data.readString();
			// This is the only case with four string arguments. They are read as cityCode, oprUrl,
			// iccid, opr.
			this.cityLinkssdOpr(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cityLinkgpacOpr: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			this.cityLinkgpacOpr(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		// The command string goes in and the response string comes back unchanged in form; this
		// layer does no encoding of its own.
		case TRANSACTION_transmitApdu: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String result = this.transmitApdu(_arg0);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_busReader: {
			data.enforceInterface("chinatelecom.mwallet.open.service.INFCOpenAbility");
			String _arg0;
			_arg0 = data.readString();
			String result = this.busReader(_arg0);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		}
		// Unmatched codes go to Binder's default handling, which serves the framework's own codes
		// and returns false for any other, so the caller sees the transaction as unknown.
		return super.onTransact(code, data, reply, flags);
	}
}
