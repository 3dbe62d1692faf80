/*
 * Stand-in for AndroidAutoSize's configuration. It keeps the settings; the screens keep the
 * device's own density (no design-size adaptation in this stand-in).
 */
package me.jessyan.autosize;

import android.app.Application;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean log;
    private boolean useDeviceSize;
    private Application application;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig init(Application application) {
        this.application = application;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }
}
