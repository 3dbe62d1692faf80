/*
 * Adds a presenter and a progress dialog to the fragment base. The presenter comes from the
 * fragment's support LoaderManager, which is started in onActivityCreated. Each delivery stores
 * the presenter, attaches this fragment as its view and runs initDataMVP. onDestroyView closes the
 * dialog and detaches the view. Errors close the dialog and show their label as a short toast.
 */
package com.mellebex.commonui.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;

/**
 * Base of the MVP fragments: CrbBaseFragment's layout and binding, then the presenter from the
 * subclass's PresenterLoaderV4, attached to this view before initDataMVP runs.
 */
public abstract class CrbBaseMvpFragment<P extends Presenter<V>, V extends MvpView> extends CrbBaseFragment
        implements MvpView, BaseViewMvpInterface, LoaderManager.LoaderCallbacks<P> {
    /**
     * The id under which initLoader registers the presenter loader in this fragment's
     * LoaderManager.
     */
    private static final int PRESENTER_LOADER_ID = 1002;

    protected P presenter;
    private SweetAlertDialog progressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader that already has this id, for example after a configuration
        // change, so the presenter it holds can be delivered again.
        getLoaderManager().initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        // The unchecked cast requires the subclass to implement its own view type V.
        presenter.attachView((V) this);
        // This runs on every delivery, so initDataMVP can run more than once for one fragment.
        initDataMVP();
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog first means no progress dialog stays up once the fragment's view is
        // gone.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void showLoading(String msg) {
        showProgress(msg, false);
    }

    /**
     * Like showLoading, but the back key closes the dialog.
     */
    public void showLoadingBack(String msg) {
        showProgress(msg, true);
    }

    private void showProgress(String msg, boolean cancelable) {
        // A fragment that is not attached has no activity to build a dialog on, so the call shows
        // nothing.
        if (getActivity() == null) {
            return;
        }
        // A single dialog is created lazily and reused. Later calls only change its title and
        // whether the back key closes it.
        if (progressDialog == null) {
            progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setTitleText(msg);
        // Repeated calls while the dialog is showing just update its message.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(int errorType, String errorLabel) {
        hideLoading();
        showShortToast(errorLabel);
    }
}
