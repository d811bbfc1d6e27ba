/*
 * Click listener that calls loadMaster on the newer master page activity each time its view is
 * clicked.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class MasterPageNewClickListener implements View.OnClickListener {

  final MasterPageNewActivity activity;

  MasterPageNewClickListener(MasterPageNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.loadMaster();
  }
}
