/*
 * Stand-in for the mPaaS H5 container's configuration hook: the app answers a setting by its key.
 */
package com.mpaas.nebula.adapter.api;

public interface H5ExtConfigProvider {

    String getConfig(String key);
}
