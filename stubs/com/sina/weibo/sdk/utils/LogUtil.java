package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Weibo SDK's logger: writes to the Android log.
 */
public class LogUtil {

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
