package com.mellebex.commonui.app;

/**
 * Base of the MVP screens that host fragments, with the presenter loading of CrbMvpBaseActivity.
 */
public abstract class CrbBaseMvpFragmentActivity<P extends Presenter<V>, V extends MvpView> extends CrbMvpBaseActivity<P, V> {
}
