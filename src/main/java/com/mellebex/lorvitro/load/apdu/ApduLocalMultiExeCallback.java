/*
 * Contract for sending one APDU command string to a secure element and closing its channel.
 */
package com.mellebex.lorvitro.load.apdu;

import com.mellebex.lorvitro.load.bean.Rapdu;

/**
 * 本地执行回调接口
 */
public interface ApduLocalMultiExeCallback {

    Rapdu transiveAPDU(String apduComm);

    void closeSEChannel();
}
