/*
 * Integer codes for home-screen item kinds (0 to 4) and for ways an app entry is opened (1 to 4).
 */
package com.mellebex.lorvitro.constant;

public class HomeBusinessViewType {
    public final static int TRAFFIC = 0;
    public final static int IMPORTANT = 1;
    public final static int ANNOUNCEMENT = 2;
    public final static int BANNER = 3;
    public final static int NEWS = 4;
    /**
     * These app-type codes reuse the values 1 to 4 held by IMPORTANT through NEWS, so a bare
     * number doesn't tell which group it belongs to.
     */
    public final static int APP_TYPE_H5 = 1;
    public final static int APP_TYPE_H5_OFF_LINE = 2;
    public final static int APP_TYPE_NATIVE = 3;
    public final static int APP_TYPE_H5_MINI_PROGRAM = 4;


}
