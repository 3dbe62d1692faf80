/*
 * Abstract external service whose subclasses must supply login() returning a String.
 */
package com.mellebex.tsmservice.api;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class TsmApi extends ExternalService {
    public abstract String login();

}
