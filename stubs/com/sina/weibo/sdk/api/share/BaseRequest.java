package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share request base: the transaction id that tags a request.
 */
public abstract class BaseRequest {

  public String transaction;
}
