/*
 * Runs on the controller's Timer thread and only posts an empty message to the progress handler.
 * It posts only while the player exists, is playing and the seek bar is not being pressed, so the
 * bar does not jump while the user holds it.
 */
package com.lansarix.playlet.ui;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
    final VideoPlayerController player;

    ProgressUpdateTask(VideoPlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.player != null && player.player.isPlaying() && !player.seekBar.isPressed()) {
            player.progressHandler.sendEmptyMessage(0);
        }
    }
}
