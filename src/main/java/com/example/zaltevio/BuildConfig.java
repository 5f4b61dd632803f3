package com.example.zaltevio;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.zaltevio.dssclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.18";
  public static final String REV = "1.18-8ff234c7-v48.apk";
  public static final String SERVER_URL = "https://server.example/";
}
