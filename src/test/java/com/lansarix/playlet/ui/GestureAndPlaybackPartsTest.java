/*
 * Exercises three UI parts on their own under Robolectric, each built directly on a bare set-up
 * Activity. A swipe filter is fed synthetic flings, a scrollable bitmap view is scrolled past both
 * ends, and a video controller is driven with a source whose duration is 0. Each test builds its
 * own part and shares nothing with the others except the kind of host activity.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.lansarix.playlet.ui.page.ScrollableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The swipe filter, the bitmap window and the player controller, which no screen of the app uses yet. */
@RunWith(RobolectricTestRunner.class)
public class GestureAndPlaybackPartsTest {

  /**
   * JUnit makes a new instance for each test method, so each test gets its own fully set-up
   * Activity to use as the Context.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Builds a move event at one point; down time, event time and meta state are all zero.
   */
  private static MotionEvent at(float x, float y) {
    return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
  }

  @Test
  public void aFlingIsReportedInTheDirectionTheFingerMoves() {
    final List<Integer> swipes = new ArrayList<>();
    SwipeTouchFilter filter = new SwipeTouchFilter(activity, swipes::add);
    // A drag from x=300 to x=100 with negative x velocity should report LEFT. The next two calls
    // should give RIGHT, and then UP as y falls from 300 to 100.
    filter.onFling(at(300, 100), at(100, 100), -1000, 0);
    filter.onFling(at(100, 100), at(300, 100), 1000, 0);
    filter.onFling(at(100, 300), at(100, 100), 0, -1000);
    // The list keeps the directions in call order, so comparing the whole list checks each fling's
    // mapping.
    assertEquals(List.of(SwipeTouchFilter.DIRECTION_LEFT, SwipeTouchFilter.DIRECTION_RIGHT, SwipeTouchFilter.DIRECTION_UP), swipes);
  }

  @Test
  public void theBitmapWindowStaysInsideItsSource() {
    ScrollableImageView view = new ScrollableImageView(activity);
    // A 20x50 view over a 20x100 bitmap leaves 50 pixels of travel. So -50 reaches the bottom, and
    // the further -80 and +10 push past each end; the test passes as long as none of these scrolls
    // throws.
    view.layout(0, 0, 20, 50);
    view.setVisibleWidth(20);
    view.setSourceBitmap(Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888));
    view.scrollContent(-50); // the last window
    view.scrollContent(-80); // past the end
    view.scrollContent(10); // above the top
  }

  @Test
  public void bufferingOfAStreamOfUnknownLengthOnlyMovesTheSeekBar() {
    SeekBar seekBar = new SeekBar(activity);
    VideoPlayerController controller = new VideoPlayerController(new SurfaceView(activity), seekBar);
    // The media info registered below gives this source a duration of 0 and no preparation delay.
    String live = "http://live.example/stream"; // a live stream: its duration is 0
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(0, 0));
    // Called with a null holder because the test needs no real surface; it runs before the source
    // is prepared.
    controller.surfaceCreated(null);
    controller.prepareSource(live);
    // 40 percent buffered must still show as the secondary progress, even though the duration is
    // 0.
    controller.onBufferingUpdate(controller.player, 40);
    assertEquals(40, seekBar.getSecondaryProgress());
    controller.release();
  }
}
