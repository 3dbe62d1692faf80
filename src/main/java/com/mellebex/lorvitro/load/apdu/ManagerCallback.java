/*
 * Routes dispatcher callbacks into the manager's shared state. While continueFlag is set by a
 * single local exchange, the next onSendNext, onSendNextError or onSuccess only stores a Rapdu in
 * lastRapdu and clears the flag. Otherwise the callbacks send the next batch under an incremented
 * step, or end the operation by resetting state and notifying the manager's callback.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Rapdu;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

import java.util.List;

class ManagerCallback extends ApduResultDispatcher {
    final LorvitroManager manager;

    ManagerCallback(LorvitroManager ctticmanager) {
        super();
        manager = ctticmanager;
    }

    /**
     * State is reset before the callback hears of the failure.
     */
    @Override
    public void onFailure(int step, Error error) {

        LogUtilLoad.d(manager.tag, "onFailure:" + error.getMessage());
        manager.resetState();
        if (manager.callback != null)
            manager.callback.onOperFailure(step, error);
    }

    @Override
    public void onSendNext(int step, List capduList) {
        LogUtilLoad.d(manager.tag, "size:" + capduList.size());
        if (manager.continueFlag) {
            if (capduList != null && capduList.size() > 0)
                manager.lastRapdu = (Rapdu) (capduList.get(0));
            manager.continueFlag = false;
        } else {
            // The step counter is pre-incremented, so the next batch carries the following step
            // number. The last argument is 0 here and 1 in onSendNextError.
            manager.sendApduList(++manager.step, capduList, 0);
        }
    }

    @Override
    public void onSendNextError(int step, List rapduList, Error error) {
        LogUtilLoad.d(manager.tag, "OnSendNextError:" + error.getMessage());
        if (manager.continueFlag) {
            if (rapduList != null && rapduList.size() > 0)
                manager.lastRapdu = (Rapdu) (rapduList.get(0));
            manager.continueFlag = false;
        } else {
            manager.sendApduList(++manager.step, rapduList, 1);
        }
    }

    @Override
    public void onSuccess(Rapdu rapdu) {
        LogUtilLoad.d(manager.tag, "onSuccess:" + rapdu);
        if (manager.continueFlag) {
            manager.lastRapdu = rapdu;
            manager.continueFlag = false;
        } else {
            manager.resetState();
            if (manager.callback != null)
                manager.callback.onOperSuccess(rapdu);
        }
    }

    @Override
    public void onEndSuccess(Object object) {
        LogUtilLoad.d("onEndSuccess:fillup");
        // Only business type 4 reports success to the callback, but state is reset in every case.
        if (manager.businessType == 4) {
            if (manager.callback != null) {
                manager.callback.onOperSuccess(object);
            }
        }
        manager.resetState();
    }


}
