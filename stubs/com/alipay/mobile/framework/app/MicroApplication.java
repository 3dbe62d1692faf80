package com.alipay.mobile.framework.app;

/**
 * Stand-in for the mPaaS host framework's running micro application, the one a page is started
 * from.
 */
public class MicroApplication {
}
