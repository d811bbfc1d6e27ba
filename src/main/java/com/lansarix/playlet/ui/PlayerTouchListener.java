/*
 * Forwards every touch on the attached view to the detail activity's video view and returns
 * whether that view consumed the event.
 */
package com.lansarix.playlet.ui;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {

    final VideoDetailActivity activity;

    PlayerTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.videoView.onTouchEvent(event);
    }
}
