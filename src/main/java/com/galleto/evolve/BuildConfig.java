package com.galleto.evolve;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evolve.psls";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstationlifestyle";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.0";
}
