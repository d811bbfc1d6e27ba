package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's utilities: a fresh unique id for each share object.
 */
public class Utility {

  public static String generateGUID() {
    return UUID.randomUUID().toString();
  }
}
