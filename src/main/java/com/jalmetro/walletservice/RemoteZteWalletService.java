/*
 * Declares the sixteen calls the wallet service offers across processes. The stub dispatches them
 * by transaction codes 1 to 16, and the proxy sends them under the same codes.
 */
package com.jalmetro.walletservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteZteWalletService extends IInterface {
	ResultInfo ACManagement(String cplcFC,String PERSO,String perso_key)
			throws RemoteException;

	ResultInfo AppletManagement(String AppletName, String packageId,
			String appletId, String appletVersion) throws RemoteException;

	ResultInfo SSDManagement(String GPAC, String cplcFC, String ISDAID)
			throws RemoteException;

	void closeSEChannel() throws RemoteException;

	/**
	 * Void methods that take a callback have no return value, so the callback is their only way to
	 * report an outcome.
	 */
	void eseInit(RemoteZteWalletServiceCallback callback) throws RemoteException;

	/**
	 * commonData is an out parameter: across processes the proxy fills the caller's own object
	 * from the reply instead of returning a new one.
	 */
	int getCommonData(CommonData commonData) throws RemoteException;

	void infoSync(RemoteZteWalletServiceCallback callback) throws RemoteException;

	boolean isDefaultCard(String cardId) throws RemoteException;

	byte[] openSEChannel(byte[] AID) throws RemoteException;

	ResultInfo seInfoSync() throws RemoteException;

	ResultInfo seInit() throws RemoteException;

	ResultInfo setDefaultCard(String cardId, int flag) throws RemoteException;

	void startAppletOpr(String appletName, String packageId, String appletId, String appletVersion,
			RemoteZteWalletServiceCallback callback) throws RemoteException;

	void startSsdOpr(String GPAC, String cplcFC, String appFilePath,
			RemoteZteWalletServiceCallback callback) throws RemoteException;

	byte[] transiveAPDU(byte[] apdu) throws RemoteException;

	void upDateGPAC(String oldGPAC, String newGPAC, String cplcFC,
			RemoteZteWalletServiceCallback callback) throws RemoteException;
}
