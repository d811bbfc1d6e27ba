/*
 * Each click calls loadDetail on the video detail activity again; the clicked view itself is not
 * used.
 */
package com.lansarix.playlet.ui;

import android.view.View;

/**
 * 详情页面的重新加载监听器
 */
class VideoDetailActionListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    VideoDetailActionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetail();
    }
}
