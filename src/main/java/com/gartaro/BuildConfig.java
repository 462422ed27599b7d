package com.gartaro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gartaro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "name";
  public static final String GDT_APPID = "YOUR_GDT_APP_ID";
  public static final String TT_APPID = "YOUR_TT_APP_ID";
  public static final int VERSION_CODE = 111;
  public static final String VERSION_NAME = "1.1.1";
}
