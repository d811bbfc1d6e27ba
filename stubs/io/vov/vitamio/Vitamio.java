package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for the Vitamio player library, which no registry serves. It has no native decoder
 * libraries to unpack, so initialization always succeeds.
 */
public class Vitamio {

  public static boolean initialize(Context context, int rawLibsId) {
    return true;
  }
}
