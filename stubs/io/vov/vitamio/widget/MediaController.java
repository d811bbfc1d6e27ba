package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's playback controller: a plain FrameLayout (its children come from the
 * layout) that shows, hides itself again after the given time, and hides.
 */
public class MediaController extends FrameLayout {

  private final Runnable hider = new Runnable() {
    @Override
    public void run() {
      hide();
    }
  };

  public MediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the controller; a timeout above 0 hides it again after that many milliseconds. */
  public void show(int timeout) {
    setVisibility(VISIBLE);
    removeCallbacks(hider);
    if (timeout > 0) {
      postDelayed(hider, timeout);
    }
  }

  public void hide() {
    removeCallbacks(hider);
    setVisibility(GONE);
  }
}
