package com.velnemex.funny;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.velnemex.jyb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jyb";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.5";
  public static final boolean LOG_DEBUG = true;
}
