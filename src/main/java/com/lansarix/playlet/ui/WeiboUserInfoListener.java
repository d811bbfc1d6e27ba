/*
 * Weibo request listener that parses a user-info JSON response, starts a Weibo login with the
 * user's id string, and stores the screen name and avatar URL on the login activity.
 */
package com.lansarix.playlet.ui;

import android.text.TextUtils;

import com.lansarix.playlet.account.AccountInfo;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class WeiboUserInfoListener implements RequestListener {

  final LoginActivity activity;

  WeiboUserInfoListener(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Request errors are ignored, so a failed lookup leaves the login state and profile fields
   * unchanged.
   */
  @Override
  public void onWeiboException(WeiboException e) {
  }

  @Override
  public void onComplete(String response) {
    // Null or empty responses are skipped, so no login is attempted.
    if (!TextUtils.isEmpty(response)) {
      // 调用 User#parse 将 JSON 串解析成 User 对象
      User user = User.parse(response);
      String openId = user.idstr;
      // loginState is reset to 0 just before the login request is sent.
      activity.loginState = 0;
      activity.accountManager.sendLoginRequest(AccountInfo.PLATFORM_TYPE_WEIBO, openId, activity.new LoginCallback());
      // Nickname and avatar are assigned only after sendLoginRequest has been called, so any code
      // run during that call still sees the earlier values.
      activity.nickname = user.screen_name;
      activity.avatarUrl = user.profile_image_url;
    }
  }

}
