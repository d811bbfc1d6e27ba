package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's users API. Nothing is sent anywhere: show() answers for the
 * account the run names with the JVM system properties
 *   weibo.stub.uid       its uid (as for auth.sso.SsoHandler)
 *   weibo.stub.nickname  its screen name
 *   weibo.stub.avatar    its profile image URL
 * as JSON (idstr, screen_name, profile_image_url; read by models.User.parse), and fails for any
 * other uid. The answer is posted on the main looper.
 */
public class UsersAPI {

  public UsersAPI(Oauth2AccessToken accessToken) {
  }

  public void show(long uid, final RequestListener listener) {
    final String id = String.valueOf(uid);
    final String nickname = System.getProperty("weibo.stub.nickname");
    final String avatar = System.getProperty("weibo.stub.avatar");
    final boolean known = id.equals(System.getProperty("weibo.stub.uid"));
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (!known) {
          listener.onWeiboException(new WeiboException("no such user: " + id));
          return;
        }
        try {
          listener.onComplete(new JSONObject().put("idstr", id).put("screen_name", nickname)
              .put("profile_image_url", avatar).toString());
        } catch (JSONException e) {
          listener.onWeiboException(new WeiboException(e.getMessage()));
        }
      }
    });
  }
}
