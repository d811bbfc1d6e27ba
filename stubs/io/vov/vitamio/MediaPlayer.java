package io.vov.vitamio;

/**
 * Stand-in for Vitamio's player, as the widget.VideoView stand-in hands it to its listeners. It
 * decodes no media, so it knows no frame size: width and height are 0 and the aspect ratio is 1.
 */
public class MediaPlayer {

  public static final int MEDIA_INFO_BUFFERING_START = 701;
  public static final int MEDIA_INFO_BUFFERING_END = 702;
  public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

  public int getVideoWidth() {
    return 0;
  }

  public int getVideoHeight() {
    return 0;
  }

  public float getVideoAspectRatio() {
    return 1f;
  }

  public interface OnPreparedListener {
    void onPrepared(MediaPlayer mp);
  }

  public interface OnCompletionListener {
    void onCompletion(MediaPlayer mp);
  }

  public interface OnErrorListener {
    boolean onError(MediaPlayer mp, int what, int extra);
  }

  public interface OnInfoListener {
    boolean onInfo(MediaPlayer mp, int what, int extra);
  }

  public interface OnBufferingUpdateListener {
    void onBufferingUpdate(MediaPlayer mp, int percent);
  }

  public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
  }
}
