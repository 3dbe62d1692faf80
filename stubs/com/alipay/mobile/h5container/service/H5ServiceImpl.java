/*
 * Stand-in for the mPaaS H5 container: a page is opened as its "url" parameter says; the top page
 * is the activity on top when it is an H5 page.
 */
package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.mpaas.nebula.adapter.api.MPNebula;

public class H5ServiceImpl extends H5Service {
    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public void startPage(MicroApplication app, H5Bundle bundle) {
        MPNebula.startUrl(bundle.getParams().getString("url"), bundle.getParams());
    }

    @Override
    public H5Page getTopH5Page() {
        Activity top = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        return top instanceof H5Page ? (H5Page) top : null;
    }
}
