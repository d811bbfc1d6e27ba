/*
 * Click listener that calls loadMaster on the master page activity each time its view is clicked.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class MasterPageClickListener implements View.OnClickListener {

  final MasterPageActivity activity;

  MasterPageClickListener(MasterPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.loadMaster();
  }
}
