package com.mellebex.commonui.app;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;

/**
 * Base of the MVP screens. After the layout is bound and initView and initData have run, the
 * subclass's onCreateLoader gives the PresenterLoader of its presenter; once the loader hands the
 * presenter over (when the activity starts), it is attached to this view and initDataMVP runs.
 */
public abstract class CrbMvpBaseActivity<P extends Presenter<V>, V extends MvpView> extends CrbBaseActivity
        implements MvpView, BaseViewMvpInterface, LoaderManager.LoaderCallbacks<P> {
    private static final int PRESENTER_LOADER_ID = 1001;

    protected P presenter;
    private SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager().initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        presenter.attachView((V) this);
        initDataMVP();
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    /**
     * A progress dialog with the message, which the back key does not close.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitleText(msg);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(int errorType, String errorLabel) {
        hideLoading();
        showShortToast(errorLabel);
    }
}
