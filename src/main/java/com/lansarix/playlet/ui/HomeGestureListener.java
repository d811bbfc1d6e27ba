/*
 * Gesture callbacks for the home activity that pass a double tap on to its optional double-tap
 * handler.
 */
package com.lansarix.playlet.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

  final HomeActivity activity;

  HomeGestureListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Returning true here matters: without it GestureDetector drops the rest of the gesture and
    // never reports the double tap.
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    e.getX();
    e.getY();
    // If no handler is set, the double tap is still consumed.
    if (activity.doubleTapHandler != null) {
      activity.doubleTapHandler.onDoubleTap();
    }
    return true;
  }
}
