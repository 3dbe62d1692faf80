/*
 * Receives the text of each message LogUtil logs while a callback is registered.
 */
package com.mellebex.pay.util;

public interface LogCallBack {
    public void updateMsg(String msg);
}
