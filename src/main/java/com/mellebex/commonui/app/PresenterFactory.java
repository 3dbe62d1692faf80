/*
 * Factory contract: create() returns a presenter of the bound type T.
 */
package com.mellebex.commonui.app;

/**
 * Presenter 工厂接口
 */
public interface PresenterFactory<T extends Presenter> {
    T create();
}
