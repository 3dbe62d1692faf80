/*
 * When run, registers two H5 providers through H5Utils: an inline resource-replacement provider
 * that names a resource bundle, and an H5ViewProviderImpl for H5 page views.
 */
package com.mellebex.lorvitro.pipeline;

import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mellebex.lorvitro.mvp.view.base.H5ViewProviderImpl;

public class PresetAmrPipeline implements Runnable{

    String TAG = PresetAmrPipeline.class.getSimpleName();

    @Override
    public void run() {
        // 替换UI相关的资源
        H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(), new H5ReplaceResourceProvider() {

            @Override
            public String getReplaceResourcesBundleName() {
                return "com-crb-lorvitro-launcher-chinat-union";
            }

        });

        // 替换H5相关界面的view
        H5Utils.setProvider(H5ViewProvider.class.getName(), new H5ViewProviderImpl());
    }
}
