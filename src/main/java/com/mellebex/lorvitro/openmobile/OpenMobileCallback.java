/*
 * Reports OpenMobile SUCCESS or FAIL when secure-element setup finishes.
 */
package com.mellebex.lorvitro.openmobile;

public interface OpenMobileCallback {

    void result(int state);
}
