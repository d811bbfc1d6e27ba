/*
 * Starts a Weibo share from the share screen. If the Weibo app is missing, it registers a download
 * listener that shows a toast when the user cancels; otherwise it registers the app and calls
 * shareByCapability.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class ShareWeiboClickListener implements View.OnClickListener {

    final ShareTestActivity activity;

    ShareWeiboClickListener(ShareTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.shareApi.isWeiboAppInstalled()) {
            activity.shareApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
        } else {
            // The app is registered with the share API before shareByCapability is called.
            activity.shareApi.registerApp();
            activity.shareByCapability(true, false, false, false);
        }
    }
}
