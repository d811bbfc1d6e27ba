/*
 * Moves from the splash screen to the home screen by starting HomeActivity and then finishing the
 * splash activity, so Back does not return to the splash.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;

class SplashToHomeRunnable implements Runnable {

    final SplashActivity activity;

    SplashToHomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
