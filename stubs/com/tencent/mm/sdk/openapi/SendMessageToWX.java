package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's share message request: the message and the scene it goes to.
 */
public class SendMessageToWX {

  public static class Req extends BaseReq {

    public WXMediaMessage message;
    public int scene;
  }
}
