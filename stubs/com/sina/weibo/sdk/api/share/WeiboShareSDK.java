package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's share entry point. The API it makes acts as an installed Weibo
 * client that takes multi-messages (text and media): sendRequest keeps each request in
 * {@link #sent}, where a run or test reads it back, and sends it nowhere. No response ever comes
 * back, so handleWeiboResponse finds none.
 */
public class WeiboShareSDK {

  /** Every request sent through a stand-in API, oldest first. */
  public static final List<BaseRequest> sent = new ArrayList<BaseRequest>();

  /** The client API level the stand-in reports: the first that takes multi-messages. */
  static final int SUPPORT_API = 10351;

  public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
    return new IWeiboShareAPI() {
      @Override
      public boolean isWeiboAppInstalled() {
        return true;
      }

      @Override
      public boolean isWeiboAppSupportAPI() {
        return true;
      }

      @Override
      public int getWeiboAppSupportAPI() {
        return SUPPORT_API;
      }

      @Override
      public boolean registerApp() {
        return true;
      }

      @Override
      public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
        // The client is installed, so no download is offered and the listener is never called.
      }

      @Override
      public boolean sendRequest(BaseRequest request) {
        sent.add(request);
        return true;
      }

      @Override
      public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        return false;
      }
    };
  }
}
