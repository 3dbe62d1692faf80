/*
 * Abstract external service whose subclasses persist an arbitrary content object.
 */
package com.mellebex.common.api;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract  class DbService extends ExternalService {


    public abstract void save(Object content);


}
