/*
 * Declares the operations INFCOpenAbility$Stub dispatches by transaction code. Every method throws
 * RemoteException, so failures in the cross-process call reach the caller. Callbacks are added
 * with registCallback and removed with unRegistCallback; both pass an IProgressCallback as a
 * binder. Results are limited to strings, booleans and void.
 */
package chinatelecom.mwallet.open.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public abstract interface INFCOpenAbility extends
		android.os.IInterface {
	public abstract boolean checkDevice() throws RemoteException;

	public abstract String getSeid() throws RemoteException;

	public abstract String getPPSeid() throws RemoteException;

	/**
	 * The stub sends the boolean back to the caller as an int.
	 */
	public abstract boolean setAppletPPse(String appletId)
			throws RemoteException;

	public abstract void supSecurityDomainOpr(String cityCode, String opr)
			throws RemoteException;

	public abstract void gpacUpdateOpr(String cityCode, String url)
			throws RemoteException;

	public abstract void appletOpr(String cityCode, String url) throws RemoteException;

	public abstract void syncApplet(String appId) throws RemoteException;

	public abstract String checkUpdate() throws RemoteException;

	public abstract boolean register(String userId) throws RemoteException;

	/**
	 * The callback crosses processes as a binder, so the implementation can call it back later.
	 */
	public abstract void registCallback(
			IProgressCallback callback) throws RemoteException;

	public abstract void unRegistCallback(
			IProgressCallback callback) throws RemoteException;

	public abstract String doUserLogin() throws RemoteException;

	public abstract String init(String appId, String appKey)
			throws RemoteException;

	public abstract String transmitApdu(String command)
			throws RemoteException;

	/**
	 * Through the stub, this map arrives from readHashMap, so it is a HashMap with raw key and
	 * value types.
	 */
	public abstract void setAPPlet(Map applet)
			throws RemoteException;

	public abstract void closeService() throws RemoteException;

	public abstract void registerAndLogin() throws RemoteException;

	public abstract String getAppletInfo(String appletId)
			throws RemoteException;

	public abstract String getUserTelNumberByIccid(String cityCode,
			String iccid) throws RemoteException;

	public abstract boolean updateAC(String userId, String appletId, String iccid)
			throws RemoteException;

	public abstract String userAuth(String iccid, String appletCode,
			String tsmUrl) throws RemoteException;

	public abstract String regist() throws RemoteException;

	public abstract String appletStore(String command, String iccid,
			String cityCode) throws RemoteException;

	/**
	 * The parameter order here is the order the stub reads from the parcel.
	 */
	public abstract void cityLinkssdOpr(String cityCode,
			String oprUrl, String iccid, String opr) throws RemoteException;

	public abstract void cityLinkgpacOpr(String cityCode,
			String oprUrl, String iccid) throws RemoteException;

	/**
	 * Returns a string that the stub writes straight into the reply.
	 */
	public abstract String busReader(String cplc) throws RemoteException;
}
