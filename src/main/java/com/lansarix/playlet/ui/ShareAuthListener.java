/*
 * Receives the results of Weibo authorization for the share test screen through the
 * WeiboApiFactory auth interface. Success delivers an access token, failure delivers error info,
 * and cancel has its own callback.
 */
package com.lansarix.playlet.ui;

import com.lansarix.playlet.util.WeiboApiFactory;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class ShareAuthListener implements WeiboApiFactory.AuthListener {

    final ShareTestActivity activity;

    ShareAuthListener(ShareTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Oauth2AccessToken authToken) {
    }

    @Override
    public void onError(ErrorInfo code) {
    }

    @Override
    public void onCancel() {

    }
}
