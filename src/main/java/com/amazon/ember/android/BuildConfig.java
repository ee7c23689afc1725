package com.amazon.ember.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.amazon.ember.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 7067;
  public static final String VERSION_NAME = "3.3.2";
  // Fields from build type: release
  // Fields from product flavor: normal
  public static final boolean IS_FIRE_OS = false;
}
