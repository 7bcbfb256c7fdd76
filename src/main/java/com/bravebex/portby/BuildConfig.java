package com.bravebex.portby;

public final class BuildConfig {
  public static final Boolean CRASHLYTICS = true;
}
