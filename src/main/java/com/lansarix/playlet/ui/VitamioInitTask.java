/*
 * Initializes the Vitamio player library on a background thread for the splash screen. Back on the
 * main thread, it posts the activity's navigateTask to the activity's handler only if
 * initialization reported success.
 */
package com.lansarix.playlet.ui;

import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

class VitamioInitTask extends AsyncTask<Object,Object,Boolean> {

    final SplashActivity activity;

    VitamioInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // Runs on the AsyncTask worker thread. Its Boolean result is handed to onPostExecute,
        // which runs on the main thread.
        return initVitamio(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onInitFinished(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected Boolean initVitamio(Object... params) {

        // Looks up the raw resource named libarm in the app's own package and passes its id to
        // Vitamio.initialize, together with the activity as context.
        return Vitamio.initialize(activity,
                activity.getResources().getIdentifier("libarm", "raw", activity.getPackageName()));
    }

    protected void onInitFinished(Boolean inited) {
        // When the result is false, navigateTask is not posted from here.
        if (inited) {
            activity.handler.post(activity.navigateTask);
        }
    }
}
