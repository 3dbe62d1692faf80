/*
 * Receives the OSA service's answer to an init request over the binder stub, logs the start event,
 * and passes the integer result to the init callback held on the shared SpAppOSAA object.
 */
package cn.sysavex.wallet.sp;

import android.os.RemoteException;

import cn.sysavex.wallet.sp.util.OsaaLogUtil;

import com.unicom.open.service.IOSAServiceCallback$Stub;

class InitServiceCallback extends IOSAServiceCallback$Stub
{
	final SpAppOSAA spApp;

	InitServiceCallback(SpAppOSAA spApp)
	{
		this.spApp = spApp;
	}

	@Override
	public void onStart() throws RemoteException
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "init callback onstart");
	}

	@Override
	public void result(int rs) throws RemoteException
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "init callback result:" + rs);
		// initCallback is read when the result arrives, so the callback from the most recent init
		// call gets it.
		spApp.initCallback.initEnd(rs);

	}
};
