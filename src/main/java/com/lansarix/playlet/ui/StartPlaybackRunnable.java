/*
 * Starts video playback on the detail screen and reveals the player by removing the cover and
 * video shot views from layout, then hides the player's controller.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class StartPlaybackRunnable implements Runnable {

    final VideoDetailActivity activity;

    StartPlaybackRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.start();
        activity.coverView.setVisibility(View.GONE);
        activity.videoShot.setVisibility(View.GONE);
        activity.videoView.hideController();
    }
}
