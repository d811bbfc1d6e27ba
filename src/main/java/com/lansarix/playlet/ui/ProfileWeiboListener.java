/*
 * Receives Weibo SDK request callbacks for a profile activity it keeps a reference to. Neither the
 * response string nor a WeiboException is acted on here.
 */
package com.lansarix.playlet.ui;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class ProfileWeiboListener implements RequestListener {

    final ProfilePageActivity activity;

    ProfileWeiboListener(ProfilePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }
}
