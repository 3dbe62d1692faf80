/*
 * Base RxJava observer that reports a missing network connection to the view when subscribed and
 * sends every error to ApiErrorHelper; subclasses override onNext to consume results.
 */
package com.mellebex.common.network;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mellebex.commonui.app.MvpView;

import io.reactivex.observers.DisposableObserver;

/**
 * TODO<自定义订阅者，加入是否有网络的判断>
 *
 */

public class MyDisposableObserver<T> extends DisposableObserver<T> {

    private MvpView mView;

    public MyDisposableObserver() {

    }

    /**
     * 构造方法，获取mview
     */
    public MyDisposableObserver(MvpView mView) {
        this.mView = mView;
    }


    @Override
    public void onStart() {
        // Only reports the problem; the subscription is not disposed, so the request still runs
        // and its failure also arrives through onError.
        if (!NetworkUtils.isConnected()) {
            if (null != mView) {
                mView.showError(9001, "请检查网络");
            }
            LogUtils.dTag("设备没有联网");

        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ApiErrorHelper.handleCommonError(mView, e);

    }

    @Override
    public void onNext(T t) {

    }
}
