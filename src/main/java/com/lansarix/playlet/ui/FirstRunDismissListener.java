/*
 * Click listener for a dialog: it first records a value in the app's preference store and only
 * then dismisses the dialog.
 */
package com.lansarix.playlet.ui;

import android.app.Dialog;
import android.view.View;

import com.lansarix.playlet.util.PreferenceHelper;

class FirstRunDismissListener implements View.OnClickListener {

  final HomeActivity activity;
  final Dialog dialog;

  FirstRunDismissListener(HomeActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Stores 2 under KEY_FIRST_LAUNCH so this prompt state persists across launches.
    PreferenceHelper.getInstance(activity).putInt(PreferenceHelper.KEY_FIRST_LAUNCH, 2);
    // The dialog closes after the preference write call has returned, so the stored value is
    // already set when the dialog goes away.
    dialog.dismiss();
  }
}
