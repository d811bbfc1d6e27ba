/*
 * Click handler that dismisses one dialog shown over the splash screen. It holds the splash
 * activity and the dialog that it closes.
 */
package com.lansarix.playlet.ui;

import android.app.Dialog;
import android.view.View;

class SplashDialogCloseListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    SplashDialogCloseListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
