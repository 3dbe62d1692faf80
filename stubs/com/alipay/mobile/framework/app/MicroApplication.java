/*
 * Stand-in for the mPaaS host framework's running micro application, the one a page is started
 * from.
 */
package com.alipay.mobile.framework.app;

public class MicroApplication {
}
