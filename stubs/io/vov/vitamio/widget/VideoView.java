package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView. It decodes no media: it keeps the path it was given and the
 * play state, its position runs with the clock while it plays, and it reports prepared (posted on
 * the main looper) for each path. It never buffers, reports no info, size or error, and has no
 * sound. A tap shows its controller, or hides it when it shows. The media's length is unknown
 * (duration 0); playToEnd() is the stand-in's own hook for a run or test to have the current media
 * end, which reports completion.
 */
public class VideoView extends SurfaceView {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private MediaPlayer player;
  private String path;
  private boolean playing;
  private long position;
  private long startedAt;
  private MediaController controller;
  private MediaPlayer.OnPreparedListener preparedListener;
  private MediaPlayer.OnCompletionListener completionListener;

  private final Runnable prepared = new Runnable() {
    @Override
    public void run() {
      if (preparedListener != null) {
        preparedListener.onPrepared(player);
      }
    }
  };

  public VideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setVideoPath(String path) {
    stopPlayback();
    this.path = path;
    player = new MediaPlayer();
    handler.post(prepared);
  }

  /** The path given last; null after stopPlayback. */
  public String getVideoPath() {
    return path;
  }

  public void start() {
    if (path != null && !playing) {
      playing = true;
      startedAt = SystemClock.uptimeMillis();
    }
  }

  public void pause() {
    position = getCurrentPosition();
    playing = false;
  }

  public void stopPlayback() {
    handler.removeCallbacks(prepared);
    path = null;
    playing = false;
    position = 0;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void seekTo(long msec) {
    position = msec;
    startedAt = SystemClock.uptimeMillis();
  }

  public long getCurrentPosition() {
    return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
  }

  public long getDuration() {
    return 0;
  }

  /** Stand-in hook: the current media plays to its end, and completion is reported. */
  public void playToEnd() {
    position = getCurrentPosition();
    playing = false;
    if (completionListener != null) {
      completionListener.onCompletion(player);
    }
  }

  /**
   * This does nothing here, where Vitamio's VideoView passes the volume to its player.
   */
  public void setVolume(float left, float right) {
  }

  public void setMediaController(MediaController controller) {
    this.controller = controller;
    controller.player = this;
  }

  public void showController(int timeout) {
    if (controller != null) {
      controller.show(timeout);
    }
  }

  public void hideController() {
    if (controller != null) {
      controller.hide();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN && path != null && controller != null) {
      if (controller.getVisibility() == VISIBLE) {
        controller.hide();
      } else {
        controller.show(MediaController.DEFAULT_TIMEOUT);
      }
    }
    return true;
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    preparedListener = l;
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
    completionListener = l;
  }

  /**
   * This listener is ignored, unlike in Vitamio, which keeps it and reports info events.
   */
  public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
  }

  public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
  }

  public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
  }
}
