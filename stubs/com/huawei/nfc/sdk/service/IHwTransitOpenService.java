/*
 * Stand-in for the Huawei wallet's transit-card service interface (an AIDL service of the
 * phone): each call takes the request's parameters and answers with the wallet's JSON reply.
 * Stub is its binder side and asInterface its client side, as AIDL makes them: the wallet's own
 * service object when it runs in this process, else a proxy whose calls are parcelled (the maps
 * as string maps) and answered by the Stub's implementation on the other side.
 */
package com.huawei.nfc.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the binder plumbing is imitated: a Proxy parcels each call and whatever Stub subclass runs
 * on the other side answers it, so no wallet behaviour comes from this stub itself.
 */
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

    abstract class Stub extends Binder implements IHwTransitOpenService, IInterface {
        private static final String DESCRIPTOR = "com.huawei.nfc.sdk.service.IHwTransitOpenService";
        static final int QUERY_TRAFFIC_CARD_INFO = FIRST_CALL_TRANSACTION;
        static final int QUERY_CPLC = FIRST_CALL_TRANSACTION + 1;
        static final int CHECK_ISSUE_CONDITIONS = FIRST_CALL_TRANSACTION + 2;
        static final int CHECK_SERVICE_STATUS = FIRST_CALL_TRANSACTION + 3;
        static final int START_SET_DEFAULT = FIRST_CALL_TRANSACTION + 4;
        static final int PRE_ISSUE_CARD = FIRST_CALL_TRANSACTION + 5;
        static final int ISSUE_CARD = FIRST_CALL_TRANSACTION + 6;
        static final int RECHARGE = FIRST_CALL_TRANSACTION + 7;
        static final int DELETE_CARD = FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHwTransitOpenService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHwTransitOpenService) {
                return (IHwTransitOpenService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > DELETE_CARD) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String answer;
            switch (code) {
                case QUERY_TRAFFIC_CARD_INFO:
                    answer = queryTrafficCardInfo(data.readString(), data.readInt());
                    break;
                case QUERY_CPLC:
                    answer = queryCplc();
                    break;
                case CHECK_ISSUE_CONDITIONS:
                    answer = checkIssueConditions(data.readHashMap(null));
                    break;
                case CHECK_SERVICE_STATUS:
                    answer = checkServiceStatus(data.readHashMap(null));
                    break;
                case START_SET_DEFAULT:
                    answer = startSetDefault(data.readHashMap(null));
                    break;
                case PRE_ISSUE_CARD:
                    answer = preIssueCard(data.readHashMap(null));
                    break;
                case ISSUE_CARD:
                    answer = issueCard(data.readHashMap(null));
                    break;
                case RECHARGE:
                    answer = recharge(data.readHashMap(null));
                    break;
                default:
                    answer = deleteCard(data.readHashMap(null));
                    break;
            }
            reply.writeNoException();
            reply.writeString(answer);
            return true;
        }

        private static final class Proxy implements IHwTransitOpenService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            private String call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Map) {
                            data.writeMap(new HashMap<>((Map<?, ?>) arg));
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryTrafficCardInfo(String issuerID, int dataType) throws RemoteException {
                return call(QUERY_TRAFFIC_CARD_INFO, issuerID, dataType);
            }

            @Override
            public String queryCplc() throws RemoteException {
                return call(QUERY_CPLC);
            }

            @Override
            public String checkIssueConditions(Map params) throws RemoteException {
                return call(CHECK_ISSUE_CONDITIONS, params);
            }

            @Override
            public String checkServiceStatus(Map params) throws RemoteException {
                return call(CHECK_SERVICE_STATUS, params);
            }

            @Override
            public String startSetDefault(Map params) throws RemoteException {
                return call(START_SET_DEFAULT, params);
            }

            @Override
            public String preIssueCard(Map params) throws RemoteException {
                return call(PRE_ISSUE_CARD, params);
            }

            @Override
            public String issueCard(Map params) throws RemoteException {
                return call(ISSUE_CARD, params);
            }

            @Override
            public String recharge(Map params) throws RemoteException {
                return call(RECHARGE, params);
            }

            @Override
            public String deleteCard(Map params) throws RemoteException {
                return call(DELETE_CARD, params);
            }
        }
    }
}
