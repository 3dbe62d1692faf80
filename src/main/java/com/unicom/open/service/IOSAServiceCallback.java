package com.unicom.open.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Implemented by the caller of IOSAService.init: onStart when the service takes the request
 * (code 1), then result with its result code (code 2).
 */
public interface IOSAServiceCallback extends IInterface
{
    public void onStart() throws RemoteException;

    public void result(int rs) throws RemoteException;
}
