package com.example.administrator.daidaiabu;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.administrator.daidaiabu";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "alibaba";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "2.4.6";
}
