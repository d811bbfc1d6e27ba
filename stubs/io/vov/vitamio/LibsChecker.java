package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's library check. The stand-in has no native libraries to unpack, so the
 * check always passes and the caller goes on.
 */
public class LibsChecker {

  public static boolean checkVitamioLibs(Activity activity) {
    return true;
  }
}
