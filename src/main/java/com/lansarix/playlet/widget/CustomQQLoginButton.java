/*
 * Starts a QQ login through the Tencent SDK when this layout is tapped, unless the held QQAuth
 * already reports a valid session. setLoginComponents has to supply the activity, auth object, SDK
 * instance and listener before the first tap, because onClick reads qqAuth and tencent directly.
 * The SDK delivers the login result to the supplied IUiListener.
 */
package com.lansarix.playlet.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ注册登录按钮，点击用于触发QQ帐号登录事件
 */
public class CustomQQLoginButton extends LinearLayout implements View.OnClickListener {

    /**
     * These hold the login components and stay null until setLoginComponents is called.
     */
    private Activity activity;
    private QQAuth qqAuth;
    private Tencent tencent;
    private IUiListener loginListener;


    public CustomQQLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomQQLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener(context);
    }

    /**
     * 设置登陆组件集合，用于申请登陆时带入
     */
    public void setLoginComponents(Activity activity, QQAuth qqAuth, Tencent tencent, IUiListener loginListener) {
        this.activity = activity;
        this.qqAuth = qqAuth;
        this.tencent = tencent;
        this.loginListener = loginListener;
    }

    private void setupClickListener(Context context) {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A valid session skips login entirely, so taps after signing in do nothing.
        if (!qqAuth.isSessionValid()) {
            tencent.loginWithOEM(activity, "all", loginListener, "10000144",
                    "10000144", "xxxx");
        }
    }

}
