package com.fenrelia.ky203;

/** 用于打包时的相关配置 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenrelia.lmyz.cw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1013.9.0";
  public static final String BUILD_TIME = "2020-05-08 04:45:09";
  public static final String buildTime ="2020/05/08 16:09:45";
}
