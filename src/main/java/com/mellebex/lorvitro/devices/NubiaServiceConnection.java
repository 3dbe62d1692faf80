/*
 * Tracks the binding to the wallet service: on connect it stores the interface, marks the reader
 * bound and starts EseInitTask on a new thread; on disconnect it clears both and sets asyncResult
 * to -5 so a waiting open returns.
 */
package com.mellebex.lorvitro.devices;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.jalmetro.walletservice.RemoteZteWalletService$Stub;

class NubiaServiceConnection implements ServiceConnection{
	
	final NubiaLorvitroReader reader;

	NubiaServiceConnection(NubiaLorvitroReader reader){
		this.reader = reader;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LorvitroLogUtil.e("NubiaLorvitroReader", "onServiceConnected");
		reader.walletService = RemoteZteWalletService$Stub.asInterface(service);
		reader.serviceBound = true;
		new Thread(new EseInitTask(this)).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LorvitroLogUtil.e("NubiaLorvitroReader", "onServiceDisconnected");
		reader.serviceBound = false;
		reader.walletService = null;
		reader.asyncResult = -5;
	}

}
