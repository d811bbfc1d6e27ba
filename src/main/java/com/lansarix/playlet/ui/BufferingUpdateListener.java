/*
 * Receives buffering progress callbacks from the Vitamio media player for the video detail screen,
 * and keeps that activity so it can read the screen's cover view.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoDetailActivity activity;

    BufferingUpdateListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (activity.coverView.getVisibility() == View.VISIBLE) {
        }
    }
}
