package com.lansarix.playlet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
