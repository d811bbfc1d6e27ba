/*
 * Touch listener that feeds every touch event on its view into the home activity's gesture
 * detector.
 */
package com.lansarix.playlet.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {

  final HomeActivity activity;

  HomeTouchListener(HomeActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The detector's return value decides whether the view treats the event as consumed.
    return activity.gestureDetector.onTouchEvent(motionEvent);
  }
}
