/*
 * Callback contract that reports success with a Rapdu or any result object, or failure with a
 * status code and Error.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Rapdu;

public interface LorvitroCallback {

    public void onOperSuccess(Rapdu rapdu);

    public void onOperSuccess(Object object);

    /**
     * @param errCode
     *            错误码
     * @param error
     *            错误描述
     */
    public void onOperFailure(int errCode, Error error);

}
