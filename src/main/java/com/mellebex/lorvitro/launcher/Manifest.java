/*
 * Holds the custom permission string for JPush messages as a constant.
 */
package com.mellebex.lorvitro.launcher;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mellebex.lorvitro.permission.JPUSH_MESSAGE";
  }
}
