/*
 * Relays the OSA service's register progress to a caller-supplied RegisterCallback. Each start
 * event and each integer result that arrives over the binder stub is logged and passed straight
 * on.
 */
package cn.sysavex.wallet.sp;

import android.os.RemoteException;

import cn.sysavex.wallet.sp.callback.RegisterCallback;
import cn.sysavex.wallet.sp.util.OsaaLogUtil;

import com.unicom.open.service.IOSAServiceCallback$Stub;

class RegisterServiceCallback extends IOSAServiceCallback$Stub
{
	final SpAppOSAA spApp;
	/**
	 * One instance is built per register call, so results reach only that call's callback.
	 */
	private final RegisterCallback callback;

	RegisterServiceCallback(SpAppOSAA spApp, RegisterCallback callback)
	{
		this.spApp = spApp;
		this.callback = callback;
	}

	@Override
	public void onStart() throws RemoteException
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "register callback onstart");
		callback.registerOnStart();
	}

	@Override
	public void result(int rs) throws RemoteException
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "register callback result:" + rs);
		callback.registerResult(rs);
	}
}
