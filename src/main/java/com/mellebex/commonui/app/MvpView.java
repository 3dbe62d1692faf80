package com.mellebex.commonui.app;

import android.content.Context;

/**
 * 用于定义 MVP 中 V 层的基本职能
 */
public interface MvpView {
    /**
     * msg is the text shown while loading; hideLoading ends the indicator.
     */
    void showLoading(String msg);

    void hideLoading();

    Context getContext();

    void showError(int errorType, String errorLabel);
}
