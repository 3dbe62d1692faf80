/*
 * Declares one callback, initDataMVP, for implementers to load data.
 */
package com.mellebex.commonui.app;

public interface BaseViewMvpInterface {
    void initDataMVP();
}
