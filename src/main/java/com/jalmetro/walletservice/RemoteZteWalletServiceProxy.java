/*
 * Stands in on the client side and turns each service method into a blocking binder transaction on
 * the remote IBinder. Every method obtains a request and a reply Parcel and writes the interface
 * token and arguments in the order the stub reads them. It then calls transact with the matching
 * code, rethrows any remote exception through readException, and decodes the reply. Both parcels
 * are recycled in finally, so they return to the pool even when transact or decoding throws. The
 * only state is the wrapped binder, which asBinder hands back.
 */
package com.jalmetro.walletservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteZteWalletServiceProxy implements RemoteZteWalletService
{

	/**
	 * Binder of the service in another process; the stub's asInterface creates this proxy only
	 * when the binder has no local interface.
	 */
	private IBinder remote;

	RemoteZteWalletServiceProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		// Returns the wrapped binder, not this object, so writing the proxy into a parcel passes
		// the real service reference.
		return this.remote;
	}

	@Override
	public void closeSEChannel() throws RemoteException
	{

		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			// The token must come first, because the stub's enforceInterface reads it before
			// anything else and rejects a mismatched descriptor.
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			// Code 9 maps to closeSEChannel in the stub; flag 0 makes the call wait for the reply,
			// so reading the reply next is valid.
			this.remote.transact(9, data, reply, 0);
			// readException rethrows an exception the stub wrote in place of writeNoException, so
			// failures surface here before any result is read.
			reply.readException();
		}
		finally
		{
			// Recycling in finally returns both parcels to the pool even when transact throws
			// RemoteException.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public byte[] openSEChannel(byte[] AID) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeByteArray(AID);
			this.remote.transact(7, data, reply, 0);
			reply.readException();
			// The array is created from the reply before finally recycles it, so it stays valid
			// for the caller; a null written by the stub comes back as null.
			return reply.createByteArray();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public byte[] transiveAPDU(byte[] apdu) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeByteArray(apdu);
			this.remote.transact(8, data, reply, 0);
			reply.readException();
			return reply.createByteArray();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public void startSsdOpr(String GPAC, String cplcFC, String appFilePath, RemoteZteWalletServiceCallback callback)
			throws RemoteException
	{
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(GPAC);
			data.writeString(cplcFC);
			data.writeString(appFilePath);
			// A null callback is sent as a null binder, which the stub's asInterface turns back
			// into null.
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			this.remote.transact(1, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public ResultInfo SSDManagement(String GPAC, String cplcFC, String cmdData)
			throws RemoteException
	{
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(GPAC);
			data.writeString(cplcFC);
			data.writeString(cmdData);
			this.remote.transact(12, data, reply, 0);
			reply.readException();
			ResultInfo result = null;
			// The stub writes 1 before a ResultInfo and 0 for null, so only a nonzero marker means
			// fields follow.
			if (reply.readInt() != 0)
			{
				// CREATOR reads the code int and then the description string, the same order
				// ResultInfo.writeToParcel writes them.
				result = ((ResultInfo) ResultInfo.CREATOR.createFromParcel(reply));
			}
			return result;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void upDateGPAC(String oldGPAC, String newGPAC, String cplcFC,
			RemoteZteWalletServiceCallback callback) throws RemoteException {
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(oldGPAC);
			data.writeString(newGPAC);
			data.writeString(cplcFC);
 			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			this.remote.transact(2, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
		
	}

	@Override
	public ResultInfo ACManagement(String cplcFC, String PERSO,
			String perso_key) throws RemoteException {
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(cplcFC);
			data.writeString(PERSO);
			data.writeString(perso_key);
			this.remote.transact(13, data, reply, 0);
			reply.readException();
			ResultInfo result = null;
			if (reply.readInt() != 0)
			{
				result = ((ResultInfo) ResultInfo.CREATOR.createFromParcel(reply));
			}
			return result;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public ResultInfo AppletManagement(String AppletName, String packageId,
			String appletId, String appletVersion)
			throws RemoteException {
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(AppletName);
			data.writeString(packageId);
			data.writeString(appletId);
			data.writeString(appletVersion);
			// Four strings are written, matching the four reads the stub performs for code 14
			// before calling AppletManagement.
			this.remote.transact(14, data, reply, 0);
			reply.readException();
			ResultInfo result = null;
			if (reply.readInt() != 0)
			{
				result = ((ResultInfo) ResultInfo.CREATOR.createFromParcel(reply));
			}
			return result;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public void startAppletOpr(String appletName, String packageId, String appletId,
							   String appletVersion, RemoteZteWalletServiceCallback callback) throws RemoteException {
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		try
		{
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(appletName);
			data.writeString(packageId);
			data.writeString(appletId);
			data.writeString(appletVersion);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			this.remote.transact(3, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public int getCommonData(CommonData commonData) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int resultCode;
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			this.remote.transact(4, data, reply, 0);
			reply.readException();
			// The result code comes before the presence flag in the reply; reading them in the
			// other order would misread both.
			resultCode = reply.readInt();
			int hasData = reply.readInt();
			if (hasData != 0) {
				// Fills the caller's object in place rather than returning a new one, so a null
				// commonData throws NullPointerException whenever the reply carries data.
				commonData.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		// Reached only if nothing above threw; a failure in transact or readException leaves with
		// the exception instead.
		return resultCode;
	}

	@Override
	public void eseInit(RemoteZteWalletServiceCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			IBinder callbackBinder = (callback != null)?callback.asBinder():null;
			data.writeStrongBinder(callbackBinder);
			this.remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public void infoSync(RemoteZteWalletServiceCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			IBinder callbackBinder = (callback != null)?callback.asBinder():null;
			data.writeStrongBinder(callbackBinder);
			this.remote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public boolean isDefaultCard(String cardId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean isDefault;
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(cardId);
			this.remote.transact(10, data, reply, 0);
			reply.readException();
			// The stub encodes true as 1 and false as 0, so any nonzero int reads as true.
			isDefault = reply.readInt()!=0?true:false;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return isDefault;
	}

	@Override
	public ResultInfo seInit() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ResultInfo resultInfo;
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			this.remote.transact(15, data, reply, 0);
			reply.readException();
			// Same presence-marker decoding as SSDManagement, written as a single expression.
			resultInfo = (reply.readInt() != 0) ? ((ResultInfo) ResultInfo.CREATOR.createFromParcel(reply)) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return resultInfo;
	}

	@Override
	public ResultInfo setDefaultCard(String cardId, int flag) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ResultInfo resultInfo;
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			data.writeString(cardId);
			// The flag follows the card id, matching the stub's readString and then readInt.
			data.writeInt(flag);
			this.remote.transact(11, data, reply, 0);
			reply.readException();
			if(reply.readInt() != 0) {
				resultInfo = ((ResultInfo)ResultInfo.CREATOR.createFromParcel(reply));
			}
			else {
				resultInfo = null;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return resultInfo;
	}

	@Override
	public ResultInfo seInfoSync() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ResultInfo resultInfo;
		try {
			data.writeInterfaceToken("com.jalmetro.walletservice.RemoteZteWalletService");
			// Code 16 carries no arguments, so only the token is sent.
			this.remote.transact(16, data, reply, 0);
			reply.readException();
			resultInfo = (reply.readInt()!=0)?((ResultInfo)ResultInfo.CREATOR.createFromParcel(reply)):null;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return resultInfo;
	}

}
