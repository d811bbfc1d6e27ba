package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's multi share message: a text and a media object.
 */
public class WeiboMultiMessage {

  public TextObject textObject;
  public BaseMediaObject mediaObject;
}
