package com.mellebex.commonui.app;

/**
 * MVP 中的 P 层接口 IPresenter，用于定义项目中 P 层的基本方法，项目中的 P 层都应该实现自此接口
 */
public interface Presenter<V extends MvpView> {
    /**
     * attachView binds a view to the presenter; detachView releases it.
     */
    void attachView(V mvpView);

    void detachView();
}
