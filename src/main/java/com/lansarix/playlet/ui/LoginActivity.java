/*
 * Signs a user in with QQ or Weibo and exchanges the platform account for the app's uid. Each
 * platform's listener checks the session and fetches the profile; the QQ path then sends tag 100
 * through LoginModel itself, while the Weibo path hands the profile step to WeiboUserInfoListener.
 * LoginCallback gets the uid, stores it with the platform type, nickname and avatar, broadcasts
 * the login and finishes with RESULT_OK. A failure or cancel in any shown listener resets
 * loginState and shows a toast, leaving the screen open for another try.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountInfo;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.UserIdResponse;
import com.lansarix.playlet.ui.model.LoginModel;
import com.lansarix.playlet.util.QQLoginHelper;
import com.lansarix.playlet.util.WeiboApiFactory;
import com.lansarix.playlet.widget.CustomQQLoginButton;
import com.lansarix.playlet.widget.CustomWeiboLoginButton;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方登录（QQ、新浪微博）：平台帐号换取应用uid（tag 100），保存帐号并广播登录，
 * 以RESULT_OK返回打开者传入的from_which_btn_scribed和master_id。
 */
public class LoginActivity extends BaseActivity {

    /** 0 while the uid is requested, 1 once it is stored, -1 when the sign-in failed. */
    int loginState = -1;
    /**
     * Sends the uid request, then stores the uid and user type and broadcasts the login once
     * LoginCallback has the result.
     */
    LoginModel accountManager;
    /**
     * nickname and avatarUrl are set from the QQ profile before the uid request, and LoginCallback
     * saves both to AccountStore.
     */
    String nickname;
    String avatarUrl;
    /** 1 Weibo, 2 QQ: the platform type sent with tag 100 and kept with the account. */
    private int loginType;
    private Tencent tencent;
    private CustomWeiboLoginButton weiboButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountManager = new LoginModel(this);

        // Kept in a field because the QQ listeners read its session and token later.
        tencent = Tencent.createInstance(QQLoginHelper.APP_ID, this);
        QQLoginHelper.login(this, (CustomQQLoginButton) findViewById(R.id.login_qq),
                QQAuth.createInstance(QQLoginHelper.APP_ID, this), tencent, new QQLoginListener());

        weiboButton = (CustomWeiboLoginButton) findViewById(R.id.login_weibo);
        weiboButton.initAuthInfo(WeiboApiFactory.APP_KEY, WeiboApiFactory.REDIRECT_URL,
                WeiboApiFactory.SCOPE, new WeiboLoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo's authorization result comes back as an activity result and reaches the button
        // only through this call.
        weiboButton.handleAuthCallback(requestCode, resultCode, data);
    }

    private void showFailure(int messageId) {
        // Every failure puts loginState back to -1, whichever step it came from.
        loginState = -1;
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * QQ授权结果：会话有效时先取昵称和头像，再换取uid
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Only a valid session goes on to the profile request; otherwise the completed
            // authorization counts as a failure.
            if (QQLoginHelper.isSessionValid(tencent)) {
                QQLoginHelper.fetchUserInfo(tencent, new UserInfo(LoginActivity.this, tencent.getQQToken()),
                        new QQUserInfoListener());
            } else {
                showFailure(R.string.login_failed);
            }
        }

        @Override
        public void onError(UiError error) {
            showFailure(R.string.login_failed);
        }

        @Override
        public void onCancel() {
            showFailure(R.string.login_cancelled);
        }
    }

    private class QQUserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject info = (JSONObject) response;
            nickname = info.optString(QQLoginHelper.KEY_NICKNAME);
            // optString with a fallback takes the second figure URL when its key is present and
            // the first one otherwise.
            avatarUrl = info.optString(QQLoginHelper.KEY_FIGURE_URL_2, info.optString(QQLoginHelper.KEY_FIGURE_URL_1));
            loginType = AccountInfo.PLATFORM_TYPE_QQ;
            // loginState becomes 0 just before the uid request, then 1 or -1 once LoginCallback
            // has the answer.
            loginState = 0;
            accountManager.sendLoginRequest(loginType, tencent.getQQToken().getOpenId(), new LoginCallback());
        }

        @Override
        public void onError(UiError error) {
            showFailure(R.string.login_failed);
        }

        @Override
        public void onCancel() {
            showFailure(R.string.login_cancelled);
        }
    }

    /**
     * 微博授权结果：取得用户资料后由WeiboUserInfoListener换取uid
     */
    private class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            if (token.isSessionValid()) {
                loginType = AccountInfo.PLATFORM_TYPE_WEIBO;
                // loginType is set before the profile request so that LoginCallback stores the
                // right platform; the token's uid is parsed as a long for the users API.
                new UsersAPI(token).show(Long.parseLong(token.getUid()), new WeiboUserInfoListener(LoginActivity.this));
            } else {
                showFailure(R.string.login_failed);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showFailure(R.string.login_failed);
        }

        @Override
        public void onCancel() {
            showFailure(R.string.login_cancelled);
        }
    }

    /**
     * tag 100的结果：保存uid和资料，广播登录，返回打开者
     */
    class LoginCallback implements LoadCallback {

        @Override
        public void onItemResult(int tag, BaseResponse result, int id) {
            // Tag 100 is parsed by ResponseFactory as UserIdResponse, so this cast holds for every
            // success this callback receives.
            String uid = ((UserIdResponse) result).getUserId();
            accountManager.saveUid(uid);
            accountManager.saveUserType(loginType);
            AccountStore.getInstance().saveNickName(LoginActivity.this, nickname);
            AccountStore.getInstance().saveProfileUrl(LoginActivity.this, avatarUrl);
            // Everything is stored before the broadcasts, so a receiver that reads AccountStore,
            // such as HomeActivity's nickname handler, sees the new account.
            loginState = 1;
            accountManager.broadcastLogin(uid, LoginActivity.this);
            accountManager.broadcastQqLogin(nickname, avatarUrl, LoginActivity.this);
            // The opener's extras are copied into the result, so HomeActivity gets back the master
            // id and button number it sent.
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        }

        @Override
        public void onResult(int tag, int id, int code, String msg) {
            // The code and message are not shown to the user; every failure gives the same toast.
            showFailure(R.string.login_failed);
        }
    }
}
