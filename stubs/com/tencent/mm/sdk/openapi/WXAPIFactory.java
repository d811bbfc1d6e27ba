package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's entry point. The API it makes acts as an installed WeChat that
 * supports the share API: sendReq keeps each request in {@link #sent}, where a run or test reads
 * it back, and sends it nowhere. No response ever comes back, so handleIntent finds none.
 */
public class WXAPIFactory {

  /** Every request sent through a stand-in API, oldest first. */
  public static final List<BaseReq> sent = new ArrayList<BaseReq>();

  public static IWXAPI createWXAPI(Context context, String appId) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String appId) {
        return true;
      }

      @Override
      public boolean isWXAppInstalled() {
        return true;
      }

      @Override
      public boolean isWXAppSupportAPI() {
        return true;
      }

      @Override
      public boolean sendReq(BaseReq req) {
        // Accepted unchecked here; the SDK refuses requests that fail its checks.
        sent.add(req);
        return true;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
      }
    };
  }
}
