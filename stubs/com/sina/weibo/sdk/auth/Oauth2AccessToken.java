package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token: the signed-in account's uid, read from the values
 * the stand-in SsoHandler hands to WeiboAuthListener.onComplete. It holds no real token.
 */
public class Oauth2AccessToken {

  private final String uid;

  private Oauth2AccessToken(String uid) {
    this.uid = uid;
  }

  public static Oauth2AccessToken parseAccessToken(Bundle values) {
    return new Oauth2AccessToken(values.getString("uid"));
  }

  public String getUid() {
    return uid;
  }

  /**
   * Only the uid decides here; the SDK's token checks its access token.
   */
  public boolean isSessionValid() {
    return !TextUtils.isEmpty(uid);
  }
}
