/*
 * Callback contract handed to INFCOpenAbility.registCallback and carried back across Binder calls.
 */
package chinatelecom.mwallet.open.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IProgressCallback extends IInterface {
    public void progress(String index, String iccid, int state) throws RemoteException;

    public void notify(String iccid, String cplc) throws RemoteException;
}
