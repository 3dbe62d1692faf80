/*
 * Lets card-reading code send single APDUs through the manager's shared request and get each
 * response back as a return value.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Capdu;
import com.mellebex.lorvitro.load.bean.Rapdu;

class LocalExeCallbackImpl implements ApduLocalMultiExeCallback {
    final LorvitroManager manager;

    LocalExeCallbackImpl(LorvitroManager lorvitroManager) {
        manager = lorvitroManager;
    }

    @Override
    public synchronized void closeSEChannel() {
        manager.resetState();
    }

    /**
     * Setting continueFlag makes ManagerCallback store the next response in lastRapdu instead of
     * advancing a script. The request then runs inline with expected status "9000". The result
     * stays null unless a callback set it during run(), and synchronized serializes callers
     * sharing these manager fields.
     */
    @Override
    public synchronized Rapdu transiveAPDU(String s) {
        manager.lastRapdu = null;
        manager.continueFlag = true;
        manager.request.isGetLocalData(true);
        Capdu capdu = new Capdu(0, s, "9000");
        manager.request.setCapdu(capdu);
        manager.request.setLorvitroReader(manager.lorvitroReader);
        manager.request.run();
        return manager.lastRapdu;
    }
}
