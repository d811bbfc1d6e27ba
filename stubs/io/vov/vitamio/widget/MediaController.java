package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's playback controller: a plain FrameLayout (its children come from the
 * layout) that shows, hides itself again after the given time, and hides. Its child whose id is
 * named mediacontroller_play_pause pauses its VideoView when that plays, and starts it otherwise.
 */
public class MediaController extends FrameLayout {

  /** How long a tap on the VideoView shows the controller, in milliseconds. */
  static final int DEFAULT_TIMEOUT = 3000;

  /** The VideoView that this controls, set by VideoView.setMediaController. */
  VideoView player;

  private final OnClickListener playPause = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (player.isPlaying()) {
        player.pause();
      } else {
        player.start();
      }
      show(DEFAULT_TIMEOUT);
    }
  };

  private final Runnable hider = new Runnable() {
    @Override
    public void run() {
      hide();
    }
  };

  public MediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The library can't know the app's R: it looks its button up by the id's name.
    View button = findViewById(getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName()));
    if (button != null) {
      button.setOnClickListener(playPause);
    }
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
