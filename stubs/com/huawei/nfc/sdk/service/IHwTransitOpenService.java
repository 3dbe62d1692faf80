/*
 * Stand-in for the Huawei wallet's transit-card service interface (an AIDL service of the
 * phone): each call takes the request's parameters and answers with the wallet's JSON reply.
 * Stub turns the binder the wallet hands back on binding into the interface: the wallet's own
 * service object when it runs in this process; no proxy to another process is part of it.
 */
package com.huawei.nfc.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IHwTransitOpenService {

    String queryTrafficCardInfo(String issuerID, int dataType) throws RemoteException;

    String queryCplc() throws RemoteException;

    String checkIssueConditions(Map params) throws RemoteException;

    String checkServiceStatus(Map params) throws RemoteException;

    String startSetDefault(Map params) throws RemoteException;

    String preIssueCard(Map params) throws RemoteException;

    String issueCard(Map params) throws RemoteException;

    String recharge(Map params) throws RemoteException;

    String deleteCard(Map params) throws RemoteException;

    abstract class Stub extends Binder implements IHwTransitOpenService {
        static final String DESCRIPTOR = "com.huawei.nfc.sdk.service.IHwTransitOpenService";

        public static IHwTransitOpenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHwTransitOpenService ? (IHwTransitOpenService) local : null;
        }
    }
}
