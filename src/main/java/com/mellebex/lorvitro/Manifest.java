/*
 * Holds the app's custom permission name as a string constant.
 */
package com.mellebex.lorvitro;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.mellebex.lorvitro.permission.JPUSH_MESSAGE";
    }
}
