package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's web authorization holder; SsoHandler takes it. The app's key,
 * redirect URL and scope are accepted and, since nothing is sent anywhere, not used.
 */
public class WeiboAuth {

  public WeiboAuth(Context context, AuthInfo authInfo) {
  }

  public static class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
  }
}
