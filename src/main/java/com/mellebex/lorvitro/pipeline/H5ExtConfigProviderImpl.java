/*
 * Answers config lookups for the H5 container: the key h5_shouldverifyapp, in any letter case,
 * yields "YES", and every other key yields null.
 */
package com.mellebex.lorvitro.pipeline;

import com.mpaas.nebula.adapter.api.H5ExtConfigProvider;

public class H5ExtConfigProviderImpl implements H5ExtConfigProvider {

    @Override
    public String getConfig(String key) {
        if("h5_shouldverifyapp".equalsIgnoreCase(key)){
            return "YES";
        }
        return null;
    }
}
