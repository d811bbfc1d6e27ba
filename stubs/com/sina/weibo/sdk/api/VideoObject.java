package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's video share object: the fields the app fills in.
 */
public class VideoObject extends BaseMediaObject {

  public String dataUrl;
  public String dataHdUrl;
  public String defaultText;
  public int duration;
}
