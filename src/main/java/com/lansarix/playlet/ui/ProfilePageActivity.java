/*
 * Fills the profile page with the nickname and avatar from AccountStore, and logs the user out on
 * a tap of the logout view.
 */
package com.lansarix.playlet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.event.BusHolder;
import com.lansarix.playlet.event.LogoutIntent;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.QQLoginHelper;
import com.lansarix.playlet.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 个人主页：显示已登录用户的昵称和头像，可退出登录
 */
public class ProfilePageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.profile_name)).setText(AccountStore.getInstance().getNickName(this));
        String avatarUrl = AccountStore.getInstance().getProfileUrl(this);
        // A blank URL loads nothing and leaves whatever avatar the layout defines; otherwise the
        // default drawable shows while loading and if loading fails.
        if (!StringUtil.isBlank(avatarUrl)) {
            Picasso.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.profile_avatar_default)
                    .error(R.drawable.profile_avatar_default)
                    .into((ImageView) findViewById(R.id.profile_avatar));
        }
        findViewById(R.id.profile_logout).setOnClickListener(this);
    }

    /**
     * 退出登录：清除本地帐号和QQ会话，通知首页后关闭
     */
    @Override
    public void onClick(View v) {
        // The local account is cleared first, then the third-party session.
        RequestManager.getInstance().clearUser(this);
        QQLoginHelper.logoutThirdParty(this);
        // The event carries this activity's own intent. It is posted after both sign-outs and
        // before finish.
        BusHolder.getBus().post(new LogoutIntent(getIntent()));
        finish();
    }
}
