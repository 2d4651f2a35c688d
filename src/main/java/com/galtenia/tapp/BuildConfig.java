package com.galtenia.tapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtenia.tapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 531;
  public static final String VERSION_NAME = "2.18.04.21.01";

  public static final int APP_TYPE = 3;

  /* 系统密钥 */
  public static final String APP_KEY = "APP_KEY_PLACEHOLDER";

  public static final String RES_BASE_URL = "http://res.example/";

  public static final String LIST_SERVICE_URL = "http://list.example/";
  public static final String LIST_PATH = "list_5.php";
  public static final String OLD_BASE_URL = "http://old.example/";
  public static final String NY_BASE_URL = "http://api.example/";
  public static final String OIL_BASE_URL = "http://oil.example/";
  public static final String TEST_PATH = "load_5.php";


  /* 接口版本号 */
  public static final int API_VERSION = 2;

  public static final int ENVIRONMENT = 0;

}
