/*
 * Stand-in for the mPaaS H5 container service, found through the framework's context.
 */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;

public abstract class H5Service extends ExternalService {
    public abstract void startPage(MicroApplication app, H5Bundle bundle);

    /** The H5 page shown on top, or null when the top screen is not one. */
    public abstract H5Page getTopH5Page();
}
