/*
 * Runnable that finishes the given video detail activity when it runs, so closing the screen can
 * be deferred to a later point.
 */
package com.lansarix.playlet.ui;

class FinishActivityRunnable implements Runnable {

    final VideoDetailActivity activity;

    FinishActivityRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
