package com.zenrebex.anf01.lib;

public final class BuildConfig {
  /**
   * 是否为调试版本
   */
  private static boolean DEBUG = false;
  private static String APPLICATION_ID = "com.zenrebex.anf01.lib";
  private static String LIBRARY_PACKAGE_NAME = "com.zenrebex.anf01.lib";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 1;
  private static String VERSION_NAME = "1.0";
  private static String BUILD_TIME = "201906211325";
}
