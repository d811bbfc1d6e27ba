/*
 * Static helpers around the Tencent QQ SDK: hand login components to a custom button, check for a
 * session holding an open id, fetch user info only for such a session, and log out.
 */
package com.lansarix.playlet.util;

import android.app.Activity;
import android.content.Context;

import com.lansarix.playlet.widget.CustomQQLoginButton;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQLoginHelper {

    public static String APP_ID = "YOUR_QQ_APP_ID";
    public static String KEY_OPEN_ID = "openid";
    public static String KEY_NICKNAME = "nickname";
    public static String KEY_FIGURE_URL_1 = "figureurl_qq_1";
    public static String KEY_FIGURE_URL_2 = "figureurl_qq_2";

    /**
     * 为CustomQQLoginButton设置事件
     * @param activity
     * @param btn
     * @param qqAuth
     * @param tencent
     * @param listener
     */
    public static void login(Activity activity, CustomQQLoginButton btn,
            QQAuth qqAuth, Tencent tencent, IUiListener listener) {
        // The button receives everything it needs to run the login flow itself; this method starts
        // nothing.
        btn.setLoginComponents(activity, qqAuth, tencent, listener);
    }

    /**
     * 检查授权是否已经有效状态
     * @param tencent
     * @return
     */
    public static boolean isSessionValid(Tencent tencent) {
        // Valid only when the instance exists, the SDK reports a live session and its token
        // carries an open id.
        return (tencent != null && tencent.isSessionValid() && tencent
                .getQQToken().getOpenId() != null);
    }

    /**
     * 注销第三方登录
     * @param context
     */
    public static void logoutThirdParty(Context context){
        // Logs out through a freshly created instance for APP_ID rather than one the caller holds.
        Tencent t = Tencent.createInstance(APP_ID, context);
        t.logout(context);
    }

    /**
     * 获取用户信息
     * @param tencent
     * @param userInfo
     * @param listener
     */
    public static void fetchUserInfo(Tencent tencent, UserInfo userInfo, IUiListener listener) {
        // When any check fails no request is made and the listener is never called, so callers
        // must not wait on it.
        if (tencent != null && userInfo != null && isSessionValid(tencent)) {
            userInfo.getUserInfo(listener);
        }
    }
}
