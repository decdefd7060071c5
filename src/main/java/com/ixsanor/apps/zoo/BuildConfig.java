package com.ixsanor.apps.zoo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
