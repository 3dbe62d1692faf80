package com.mellebex.commonui.app;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * Keeps a fragment's presenter in the fragment's (support) LoaderManager: made once by the factory, handed
 * to the fragment each time the loader starts. It is a raw Loader, so a screen may return it as
 * the Loader of its presenter's contract type.
 */
public class PresenterLoaderV4<P extends Presenter> extends Loader {

    private final PresenterFactory<? extends P> factory;
    private P presenter;

    public PresenterLoaderV4(Context context, PresenterFactory<? extends P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }
        forceLoad();
    }

    @Override
    protected void onForceLoad() {
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
