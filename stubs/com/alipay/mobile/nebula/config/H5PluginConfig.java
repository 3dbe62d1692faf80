package com.alipay.mobile.nebula.config;

/**
 * Stand-in for the mPaaS H5 container's plugin configuration (passed around, unused).
 */
public class H5PluginConfig {
}
