package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single share message: one media object.
 */
public class WeiboMessage {

  public BaseMediaObject mediaObject;
}
