package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request base: the transaction id that tags a request.
 */
public abstract class BaseReq {

  public String transaction;
}
