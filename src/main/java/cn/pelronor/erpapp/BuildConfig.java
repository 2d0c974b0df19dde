package cn.pelronor.erpapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.pelronor.erpapp";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
  public static final int VERSION_CODE = 11721;
  public static final String VERSION_NAME = "1.17.21";
  public static final String UTSVersion = "37413537373744";
}
