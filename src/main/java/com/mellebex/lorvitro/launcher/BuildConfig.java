package com.mellebex.lorvitro.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.mellebex.lorvitro.launcher";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from default config.
  public static final String BUNDLE_NAME = "com-crb-lorvitro-launcher-chinat-union";
  public static final String BUNDLE_VERSION = "1.0-SNAPSHOT";
  public static final String DES3_KEY_BK1 = "YOUR_DES3_KEY_BK1";
}
