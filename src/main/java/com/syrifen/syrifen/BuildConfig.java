package com.syrifen.syrifen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.syrifen.larazaaustin";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.2.1";
  public static final String API_END_POINT = "https://api.station-hub.example";
  public static final String radioFilter = "{stationGroup:{eq:raza}}";
  public static final String stationGroup = "raza";
}
