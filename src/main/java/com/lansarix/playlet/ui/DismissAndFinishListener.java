/*
 * Click listener that dismisses the given dialog and then finishes the home activity, so one tap
 * closes both the dialog and the screen.
 */
package com.lansarix.playlet.ui;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

  final HomeActivity activity;
  final Dialog dialog;

  DismissAndFinishListener(HomeActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    activity.finish();
  }
}
