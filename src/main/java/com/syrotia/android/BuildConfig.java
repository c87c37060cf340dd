package com.syrotia.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.coloringbook.vegetablesdrawingbook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vegetables";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.5";
  public static final boolean DEBUG_MODE = false;
}
