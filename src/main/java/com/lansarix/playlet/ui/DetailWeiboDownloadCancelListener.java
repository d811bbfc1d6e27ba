/*
 * Handles the cancel callback of the Weibo SDK download listener on the video detail screen by
 * showing a short toast, using the activity as context and a string resource as text.
 */
package com.lansarix.playlet.ui;

import android.widget.Toast;

import com.lansarix.playlet.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class DetailWeiboDownloadCancelListener implements IWeiboDownloadListener {

    final VideoDetailActivity activity;

    DetailWeiboDownloadCancelListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,
                R.string.weibosdk_demo_cancel_download_weibo,
                Toast.LENGTH_SHORT).show();
    }
}
