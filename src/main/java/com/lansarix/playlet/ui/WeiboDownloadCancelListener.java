/*
 * Shows a short toast through the owning click listener's activity when the user cancels the
 * download prompt registered by ShareWeiboClickListener.
 */
package com.lansarix.playlet.ui;

import android.widget.Toast;

import com.lansarix.playlet.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class WeiboDownloadCancelListener implements IWeiboDownloadListener {
    final ShareWeiboClickListener owner;

    WeiboDownloadCancelListener(ShareWeiboClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        Toast.makeText(owner.activity, R.string.weibosdk_demo_cancel_download_weibo,
                Toast.LENGTH_SHORT).show();
    }
}
