/*
 * Defines the three notifications a client implements to learn the outcome of a callback-taking
 * service call.
 */
package com.jalmetro.walletservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteZteWalletServiceCallback extends IInterface {
	void Fail(int failType) throws RemoteException;

	void Success(int successType) throws RemoteException;

	void getResult(String result) throws RemoteException;
}
