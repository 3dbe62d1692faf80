/*
 * Stand-in for the mPaaS H5 container's JS bridge of one page: an event the page's script sends
 * goes to the plugin registered for its action (MPNebula.registerH5Plugin), made once per page and
 * prepared, when the plugin's filter takes the action; the plugin answers through the context.
 */
package com.alipay.mobile.h5container.api;

import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.HashMap;
import java.util.Map;

public class H5Bridge {
    private final Map<String, H5SimplePlugin> plugins = new HashMap<>();
    private final Map<String, H5EventFilter> filters = new HashMap<>();

    /** True when a plugin handled the event. */
    public boolean sendToNative(H5Event event, H5BridgeContext context) {
        String className = MPNebula.pluginFor(event.getAction());
        if (className == null) {
            return false;
        }
        H5SimplePlugin plugin = plugins.get(className);
        if (plugin == null) {
            try {
                plugin = (H5SimplePlugin) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plugin " + className + " cannot be made", e);
            }
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            plugins.put(className, plugin);
            filters.put(className, filter);
        }
        return filters.get(className).hasAction(event.getAction()) && plugin.handleEvent(event, context);
    }
}
