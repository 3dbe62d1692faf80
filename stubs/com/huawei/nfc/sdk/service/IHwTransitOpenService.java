/*
 * Stand-in for the Huawei wallet's transit-card service interface (an AIDL service of the
 * phone): each call takes the request's parameters and answers with the wallet's JSON reply.
 */
package com.huawei.nfc.sdk.service;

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
}
