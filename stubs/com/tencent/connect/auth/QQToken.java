package com.tencent.connect.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the QQ SDK's token: the open id signed in for an app id. The stand-in keeps the
 * session in the app's SharedPreferences ("qq_stub_session", keyed by app id), so every
 * Tencent and QQAuth made for that app id sees the same sign-in, until logout.
 */
public class QQToken {

  private final SharedPreferences sessions;
  private final String appId;

  public QQToken(Context context, String appId) {
    this.sessions = context.getSharedPreferences("qq_stub_session", Context.MODE_PRIVATE);
    this.appId = appId;
  }

  public String getOpenId() {
    return sessions.getString(appId, null);
  }

  /** Signs the open id in; null signs out. */
  public void setOpenId(String openId) {
    sessions.edit().putString(appId, openId).apply();
  }
}
