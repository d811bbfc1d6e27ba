package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's user-info call. Nothing is sent anywhere: getUserInfo answers for the
 * account the run names (tauth.Tencent) with the JVM system properties
 *   qq.stub.nickname  as "nickname"
 *   qq.stub.avatar    as "figureurl_qq_1" and "figureurl_qq_2"
 * in a JSONObject, posted on the main looper.
 */
public class UserInfo {

  public UserInfo(Context context, QQToken token) {
  }

  public void getUserInfo(final IUiListener listener) {
    final String nickname = System.getProperty("qq.stub.nickname");
    final String avatar = System.getProperty("qq.stub.avatar");
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // Both picture keys get one URL, where QQ sends two sizes.
        try {
          listener.onComplete(new JSONObject().put("nickname", nickname)
              .put("figureurl_qq_1", avatar).put("figureurl_qq_2", avatar));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    });
  }
}
