/*
 * Dialog dismiss listener that detaches a given view from a given parent container once the dialog
 * closes.
 */
package com.lansarix.playlet.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveViewOnDismissListener implements DialogInterface.OnDismissListener {

  final HomeActivity activity;
  final View view;
  final ViewGroup parent;

  RemoveViewOnDismissListener(HomeActivity activity, View view, ViewGroup parent) {
    this.activity = activity;
    this.view = view;
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The parent check skips removal when the view is already detached, for example after an
    // earlier dismiss.
    if (view.getParent() != null) {
      parent.removeView(view);
    }
  }
}
