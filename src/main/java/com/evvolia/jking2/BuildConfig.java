package com.evvolia.jking2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvolia.jking2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 21062500;
  public static final String VERSION_NAME = "1.2.9";
}
