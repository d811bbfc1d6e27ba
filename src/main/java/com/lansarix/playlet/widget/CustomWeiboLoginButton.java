/*
 * Runs Sina Weibo SSO authorization when this layout is tapped. Auth info is supplied first
 * through setAuthInfo or initAuthInfo. The first tap that has auth info builds an SsoHandler, and
 * later taps reuse it. The host activity must pass its activity results to handleAuthCallback so
 * the handler can report to the WeiboAuthListener. An optional extra click listener runs before
 * authorization on every tap.
 */
package com.lansarix.playlet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博注册登录按钮，点击用于触发微博帐号登录事件
 */
public class CustomWeiboLoginButton extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "LoginButton";
    private Context context;
    /**
     * Created lazily on the first tap that has auth info, then kept. handleAuthCallback forwards
     * only to this instance, so results arriving before it exists are dropped.
     */
    private SsoHandler ssoHandler;
    private WeiboAuth.AuthInfo authInfo;
    private WeiboAuthListener authListener;
    private OnClickListener clickListener;

    public CustomWeiboLoginButton(Context context) {
        this(context, null);
    }

    public CustomWeiboLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWeiboLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sina_SSO接入，第一步：设置第三方应用的授权信息及授权回调
     *
     * @param authInfo     第三方应用的授权信息
     * @param authListener 授权回调
     */
    public void setAuthInfo(WeiboAuth.AuthInfo authInfo, WeiboAuthListener authListener) {
        this.authInfo = authInfo;
        this.authListener = authListener;
    }

    /**
     * Builds the AuthInfo from raw values, using the context saved in init.
     */
    public void initAuthInfo(String appKey, String redirectUrl, String scope, WeiboAuthListener authListener) {
        this.authInfo = new WeiboAuth.AuthInfo(context, appKey, redirectUrl, scope);
        this.authListener = authListener;
    }

    public void setExtraClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        // Only the first tap with auth info creates the handler, so auth info set afterwards does
        // not rebuild it. The cast requires the view's context to be an Activity.
        if (ssoHandler == null && authInfo != null) {
            WeiboAuth weiboAuth = new WeiboAuth(context, authInfo);
            ssoHandler = new SsoHandler((Activity) context, weiboAuth);
        }
        if (ssoHandler != null) {
            ssoHandler.authorize(authListener);
        } else {
            // Without auth info nothing is authorized, and only an error is logged.
            LogUtil.e(TAG, "Please setWeiboAuthInfo(...) for first");
        }
    }

    /**
     * Sina_SSO接入，第三步：分发授权回调结果
     */
    public void handleAuthCallback(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 保存上下文并设置点击监听
     */
    private void init(final Context context) {
        this.context = context;
        setOnClickListener(this);
    }
}
