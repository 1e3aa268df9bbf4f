package com.draveno.education;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yansi.wangxiao";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.7";
  public static final int VERSION_CODE = 50;
}
