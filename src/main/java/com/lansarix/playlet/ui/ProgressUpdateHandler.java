/*
 * Turns each message it receives into a seek bar update, using the controller's current player
 * position and duration.
 */
package com.lansarix.playlet.ui;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler extends Handler {

    final VideoPlayerController player;

    ProgressUpdateHandler(VideoPlayerController player){
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = player.player.getCurrentPosition();
        int duration = player.player.getDuration();

        // The duration check avoids dividing by zero when the player reports a duration of 0.
        if (duration > 0) {
            // The position is scaled to the bar's range. For example, with max 100, position 30000
            // and duration 120000, the result is 100 * 30000 / 120000 = 25.
            long pos = player.seekBar.getMax() * position / duration;
            player.seekBar.setProgress((int) pos);
        }
    }
}
