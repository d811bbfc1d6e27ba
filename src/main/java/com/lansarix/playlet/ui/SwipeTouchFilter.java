/*
 * Gesture filter that turns flings into swipe directions for a listener and rewrites the touch
 * events passed to filterTouch, so gestures do not also act as plain touches. The wrapped
 * GestureDetector sees each event first and calls back into onFling and onSingleTapConfirmed. In
 * tap-filter mode a confirmed single tap is dispatched back to the activity under a marker action,
 * and filterTouch turns that marker into ACTION_UP.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeTouchFilter
    extends GestureDetector.SimpleOnGestureListener {
  public static final int DIRECTION_UP = 1;
  public static final int DIRECTION_DOWN = 2;
  public static final int DIRECTION_LEFT = 3;
  public static final int DIRECTION_RIGHT = 4;
  public static final int MODE_CANCEL = 1;
  public static final int MODE_TAP_FILTER = MODE_CANCEL * 2;
  // Marker action for a confirmed single tap that is dispatched back to the activity
  private static final int TAP_ACTION = -13;
  /**
   * Fling bounds in MotionEvent pixels: movement on an axis must exceed 50 to count, and a fling
   * longer than 350 on either axis is rejected outright.
   */
  private int minDistance = 50;
  private int maxDistance = 350;
  /**
   * Minimum fling speed, compared with GestureDetector's velocities in pixels per second.
   */
  private int minVelocity = 100;
  private Activity activity;
  private GestureDetector detector;
  private SwipeListener listener;
  /**
   * Tap filtering is the default; MODE_CANCEL instead cancels every event that passes through.
   */
  private int mode = MODE_TAP_FILTER;
  private boolean enabled = true;
  private boolean tapPending = false;

  public SwipeTouchFilter(Activity activity, SwipeListener listener) {
    this.activity = activity;
    this.detector = new GestureDetector(activity, this);
    this.listener = listener;
  }

  public void filterTouch(MotionEvent event) {
    if (this.enabled) {
      // The detector sees the original action before it is rewritten below.
      boolean detected = this.detector.onTouchEvent(event);
      // In MODE_CANCEL every event becomes a cancel, so normal handling gets no usable touches
      // while the filter is enabled.
      if (this.mode == MODE_CANCEL) {
        event.setAction(MotionEvent.ACTION_CANCEL);
      } else if (this.mode == MODE_TAP_FILTER) {
        // Marker events from onSingleTapConfirmed are restored to ACTION_UP, and events the
        // detector reports as handled, such as an accepted fling, become cancels.
        if (event.getAction() == TAP_ACTION) {
          event.setAction(MotionEvent.ACTION_UP);
        } else if (detected) {
          event.setAction(MotionEvent.ACTION_CANCEL);
        } else if (tapPending) {
          event.setAction(MotionEvent.ACTION_DOWN);
          tapPending = false;
        }
      }
    }
  }

  @Override
  public boolean onFling(MotionEvent m1, MotionEvent m2, float velX,
      float velY) {
    boolean consumed = false;
    float dx = Math.abs(m1.getX() - m2.getX());
    float dy = Math.abs(m1.getY() - m2.getY());
    // Example: a drag with dx=400 returns false at any speed, while dx=120 at 800 px/s with small
    // dy reports a horizontal swipe.
    if (dx > maxDistance || dy > maxDistance) {
      return consumed;
    }
    // Direction comes only from the start and end positions, so absolute speeds are enough for the
    // threshold checks.
    velX = Math.abs(velX);
    velY = Math.abs(velY);
    // The horizontal axis is tested first, so a diagonal fling that qualifies on both axes is
    // reported as left or right.
    if (velX > minVelocity && dx > minDistance) {
      // Start to the right of the end is reported as DIRECTION_LEFT, and start below the end as
      // DIRECTION_UP.
      if (m1.getX() > m2.getX()) {
        consumed = true;
        listener.onSwipe(DIRECTION_LEFT);
      } else {
        consumed = true;
        listener.onSwipe(DIRECTION_RIGHT);
      }
    } else if (velY > minVelocity && dy > minDistance) {
      if (m1.getY() > m2.getY()) {
        consumed = true;
        listener.onSwipe(DIRECTION_UP);
      } else {
        consumed = true;
        listener.onSwipe(DIRECTION_DOWN);
      }
    }
    return consumed;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    // Outside tap-filter mode the tap is not sent back to the activity.
    if (mode == MODE_TAP_FILTER) {
      // The action is replaced by the marker before the event goes back through the activity's
      // dispatch, so filterTouch can recognise it.
      event.setAction(TAP_ACTION);
      activity.dispatchTouchEvent(event);
    }
    // Returning false reports the tap to the detector as unhandled.
    return false;
  }

  /**
   * Receives one of the DIRECTION constants for each accepted fling.
   */
  interface SwipeListener {
    void onSwipe(int direction);
  }
}
