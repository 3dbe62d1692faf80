package com.unicom.open.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The operator's open service (OSA). Requests and answers are JSON strings: transact answers at
 * once (code 1), init answers through the callback (code 2).
 */
public interface IOSAService extends IInterface
{
    public String transact(String json) throws RemoteException;

    public void init(String json, IOSAServiceCallback callback) throws RemoteException;
}
