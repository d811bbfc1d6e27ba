/*
 * Shows the splash layout and starts VitamioInitTask with this activity; navigateTask, the step to
 * HomeActivity, is built before the task starts.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lansarix.playlet.R;

/**
 * The launcher screen: shows the splash while Vitamio initializes, then opens HomeActivity.
 */
public class SplashActivity extends Activity {

    final Handler handler = new Handler();
    Runnable navigateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        navigateTask = new SplashToHomeRunnable(this);
        new VitamioInitTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Drops navigateTask if it is still queued on handler, so it cannot run after destruction.
        handler.removeCallbacks(navigateTask);
        super.onDestroy();
    }
}
