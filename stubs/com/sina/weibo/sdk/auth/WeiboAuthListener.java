package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's sign-in callback. onComplete's values give an
 * Oauth2AccessToken through Oauth2AccessToken.parseAccessToken.
 */
public interface WeiboAuthListener {

  void onComplete(Bundle values);

  void onWeiboException(WeiboException e);

  void onCancel();
}
