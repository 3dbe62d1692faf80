/*
 * Stand-in for the mPaaS H5 container's plugin configuration: the plugin's class, bundle, scope
 * and the events it is registered for, "|" between them.
 */
package com.alipay.mobile.nebula.config;

public class H5PluginConfig {
    public String bundleName;
    public String className;
    public String scope;
    private String[] events = new String[0];

    public void setEvents(String events) {
        this.events = events.split("\\|");
    }
}
