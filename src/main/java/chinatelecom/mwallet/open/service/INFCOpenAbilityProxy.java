/*
 * Each interface method except asBinder builds its request with request(), writes its arguments
 * through call, callback or writeMap, and sends them through transact. transact hands back the
 * reply already past its exception header. string and bool then read the one result and recycle
 * the reply, and the void methods recycle it straight away. The data parcel is recycled inside
 * transact in every case. The reply belongs to the caller only when transact returns normally.
 */
package chinatelecom.mwallet.open.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The open service as a client in another process sees it. Each call writes the interface token
 * and its arguments in the order INFCOpenAbility$Stub reads them, transacts with the stub's code
 * for the method, and reads the reply: the exception header, then a String, or an int for a
 * boolean (1 is true).
 */
class INFCOpenAbilityProxy implements INFCOpenAbility {
	/**
	 * Written first in each request as the interface token, so it has to match the name the
	 * receiving side checks.
	 */
	private static final String DESCRIPTOR = "chinatelecom.mwallet.open.service.INFCOpenAbility";

	/**
	 * The binder of the service's process; every transaction goes through it, and asBinder hands
	 * it back.
	 */
	private final IBinder remote;

	INFCOpenAbilityProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** Sends the strings as the arguments; the reply is read up to its result. */
	private Parcel call(int code, String... args) throws RemoteException {
		Parcel data = request();
		for (String arg : args) {
			data.writeString(arg);
		}
		return transact(code, data);
	}

	/**
	 * A null callback is sent as a null binder, so the far side gets no binder to call back on.
	 */
	private Parcel callback(int code, IProgressCallback callback) throws RemoteException {
		Parcel data = request();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		return transact(code, data);
	}

	private static Parcel request() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/** Transacts the written data and recycles it; the reply is read past its exception header. */
	private Parcel transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	/**
	 * Reads exactly one String, which works because transact has already moved past the exception
	 * header.
	 */
	private static String string(Parcel reply) {
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	/**
	 * Any nonzero int counts as true: 1 gives true, 0 gives false.
	 */
	private static boolean bool(Parcel reply) {
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public boolean checkDevice() throws RemoteException {
		return bool(call(1));
	}

	@Override
	public String getSeid() throws RemoteException {
		return string(call(2));
	}

	@Override
	public String getPPSeid() throws RemoteException {
		return string(call(3));
	}

	@Override
	public boolean setAppletPPse(String appletId) throws RemoteException {
		return bool(call(4, appletId));
	}

	@Override
	public void supSecurityDomainOpr(String cityCode, String opr) throws RemoteException {
		// The void calls still go through readException in transact, so a failure on the far side
		// reaches the caller as an exception. The empty reply is simply recycled.
		call(5, cityCode, opr).recycle();
	}

	@Override
	public void gpacUpdateOpr(String cityCode, String url) throws RemoteException {
		call(6, cityCode, url).recycle();
	}

	@Override
	public void appletOpr(String cityCode, String url) throws RemoteException {
		call(7, cityCode, url).recycle();
	}

	@Override
	public void syncApplet(String appId) throws RemoteException {
		call(8, appId).recycle();
	}

	@Override
	public String checkUpdate() throws RemoteException {
		return string(call(9));
	}

	@Override
	public boolean register(String userId) throws RemoteException {
		return bool(call(10, userId));
	}

	/**
	 * registCallback and unRegistCallback send the same binder shape and differ only in their
	 * code, 11 or 12.
	 */
	@Override
	public void registCallback(IProgressCallback callback) throws RemoteException {
		callback(11, callback).recycle();
	}

	@Override
	public void unRegistCallback(IProgressCallback callback) throws RemoteException {
		callback(12, callback).recycle();
	}

	@Override
	public String doUserLogin() throws RemoteException {
		return string(call(13));
	}

	@Override
	public String init(String appId, String appKey) throws RemoteException {
		return string(call(14, appId, appKey));
	}

	/**
	 * The map goes in Parcel's generic map encoding rather than as strings, so its keys and values
	 * must be types that Parcel can write.
	 */
	@Override
	public void setAPPlet(Map applet) throws RemoteException {
		Parcel data = request();
		data.writeMap(applet);
		transact(15, data).recycle();
	}

	@Override
	public void closeService() throws RemoteException {
		call(16).recycle();
	}

	@Override
	public void registerAndLogin() throws RemoteException {
		call(17).recycle();
	}

	@Override
	public String getAppletInfo(String appletId) throws RemoteException {
		return string(call(18, appletId));
	}

	@Override
	public String getUserTelNumberByIccid(String cityCode, String iccid) throws RemoteException {
		return string(call(19, cityCode, iccid));
	}

	@Override
	public boolean updateAC(String userId, String appletId, String iccid) throws RemoteException {
		return bool(call(20, userId, appletId, iccid));
	}

	@Override
	public String userAuth(String iccid, String appletCode, String tsmUrl) throws RemoteException {
		return string(call(21, iccid, appletCode, tsmUrl));
	}

	@Override
	public String regist() throws RemoteException {
		return string(call(22));
	}

	@Override
	public String appletStore(String command, String iccid, String cityCode) throws RemoteException {
		return string(call(23, command, iccid, cityCode));
	}

	@Override
	public void cityLinkssdOpr(String cityCode, String oprUrl, String iccid, String opr) throws RemoteException {
		call(24, cityCode, oprUrl, iccid, opr).recycle();
	}

	@Override
	public void cityLinkgpacOpr(String cityCode, String oprUrl, String iccid) throws RemoteException {
		call(25, cityCode, oprUrl, iccid).recycle();
	}

	@Override
	public String transmitApdu(String command) throws RemoteException {
		return string(call(26, command));
	}

	@Override
	public String busReader(String cplc) throws RemoteException {
		return string(call(27, cplc));
	}
}
