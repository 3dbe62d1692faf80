/*
 * Connects Android service binding to SpAppOSAA. On connect it stores the service proxy, sets the
 * shared connected flag and sends the init request. On disconnect it clears the flag and reports
 * an abnormal-link code to the init callback.
 */
package cn.sysavex.wallet.sp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.sysavex.wallet.sp.util.OsaaLogUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;

import com.unicom.open.service.IOSAService$Stub;

class OsaServiceConnection implements ServiceConnection
{
	final SpAppOSAA spApp;

	OsaServiceConnection(SpAppOSAA spApp)
	{
		this.spApp = spApp;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "onServiceConnected");
		spApp.osaService = IOSAService$Stub.asInterface(service);
		// The flag must be set before any operation can reach the service, because every
		// synchronous call in SpAppOSAA checks it first.
		spApp.connected = true;
		try
		{
			// Init is sent here because SpAppOSAA.init only binds when not yet connected; the
			// result arrives later through serviceCallback.
			spApp.osaService.init(SpAppOSAA.jsonCreator.createJson(spApp.initCode, null),
					spApp.serviceCallback);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		OsaaLogUtil.d(SpAppOSAA.tag, "onServiceDisconnected");
		spApp.connected = false;
		spApp.initCallback.initEnd(ResponseCode.AIDL_ABNORMAL);
	}

};
