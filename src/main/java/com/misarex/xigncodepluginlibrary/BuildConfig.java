package com.misarex.xigncodepluginlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  // Field from build type: debug
  public static final String BUILD_TYPE = "debug";

  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.misarex.xigncodepluginlibrary";
  // Field from product flavor: 
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.misarex.xigncodepluginlibrary";
}
