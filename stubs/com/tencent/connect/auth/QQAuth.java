package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's session check, over the session QQToken keeps for the app id.
 */
public class QQAuth {

  private final QQToken token;

  private QQAuth(QQToken token) {
    this.token = token;
  }

  public static QQAuth createInstance(String appId, Context context) {
    return new QQAuth(new QQToken(context, appId));
  }

  public boolean isSessionValid() {
    // Only the open id decides here; the SDK checks its access token and expiry.
    return token.getOpenId() != null;
  }
}
