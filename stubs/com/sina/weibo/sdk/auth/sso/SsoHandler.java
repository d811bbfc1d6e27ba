package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in. Nothing is sent anywhere: the account is the one the run
 * names with the JVM system property
 *   weibo.stub.uid       the Weibo uid (a number) that signs in
 * (weibo.stub.nickname and weibo.stub.avatar give its profile; see openapi.UsersAPI).
 * authorize() completes with that uid, or reports cancel when weibo.stub.uid is not set; the
 * result is posted on the main looper. No client activity is started, so authorizeCallBack has
 * nothing to hand on.
 */
public class SsoHandler {

  public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
  }

  public void authorize(final WeiboAuthListener listener) {
    final String uid = System.getProperty("weibo.stub.uid");
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (uid == null || uid.isEmpty()) {
          listener.onCancel();
        } else {
          Bundle values = new Bundle();
          values.putString("uid", uid);
          listener.onComplete(values);
        }
      }
    });
  }

  public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
  }
}
