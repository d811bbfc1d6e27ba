package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point. Nothing is sent anywhere: the account that signs in is
 * the one the run names with the JVM system properties
 *   qq.stub.openid    its open id
 *   qq.stub.nickname  its nickname (and qq.stub.avatar its picture URL; see connect.UserInfo)
 * loginWithOEM signs that open id in and completes with {"openid": ...}, or reports cancel when
 * qq.stub.openid is not set; the result is posted on the main looper. The session is kept per
 * app id by QQToken until logout.
 */
public class Tencent {

  private final Context context;
  private final String appId;

  private Tencent(String appId, Context context) {
    this.context = context.getApplicationContext();
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId, context);
  }

  public QQToken getQQToken() {
    return new QQToken(context, appId);
  }

  public boolean isSessionValid() {
    // Open id only; the SDK also checks token expiry.
    return getQQToken().getOpenId() != null;
  }

  /**
   * Scope and channels are ignored; the SDK's login opens QQ.
   */
  public void loginWithOEM(Activity activity, String scope, final IUiListener listener,
      String registerChannel, String installChannel, String businessId) {
    final String openId = System.getProperty("qq.stub.openid");
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (openId == null || openId.isEmpty()) {
          listener.onCancel();
          return;
        }
        getQQToken().setOpenId(openId);
        try {
          listener.onComplete(new JSONObject().put("openid", openId));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    });
  }

  public void logout(Context context) {
    getQQToken().setOpenId(null);
  }
}
