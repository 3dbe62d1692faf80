/*
 * Stand-in for the mPaaS H5 container's plugin configuration (passed around, unused).
 */
package com.alipay.mobile.nebula.config;

public class H5PluginConfig {
}
