/*
 * Listener that switches which of the master page's two tab bars is visible as the stay view
 * changes state, so exactly one is shown at a time.
 */
package com.lansarix.playlet.ui;

import android.view.View;

import com.lansarix.playlet.widget.StayView;

class StayViewListener implements StayView.OnStayChangeListener {

  final MasterPageActivity activity;

  StayViewListener(MasterPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShowPrimary() {
    activity.topTab.setVisibility(View.VISIBLE);
    // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
    activity.tabView.setVisibility(View.GONE);
  }

  @Override
  public void onShowSecondary() {
    activity.topTab.setVisibility(View.GONE);
    activity.tabView.setVisibility(View.VISIBLE);
  }
}
