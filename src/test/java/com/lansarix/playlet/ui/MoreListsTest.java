/*
 * Drives the two paged list screens, MoreVideosListViewActivity and MoreSeriesListActivity, with
 * the open, text and assertOpens helpers from MasterPagesTest. Each test opens a screen with
 * extras and lets pagedToEnd wait until every page has arrived. It then checks the item count, the
 * item order, what the first row shows and which Intent a row click starts. The extras choose the
 * list: tag_116_flag with master_id gives a master's ranked videos, tag_115_flag with series_id
 * gives a series' videos, and master_id alone gives a master's series.
 */
package com.lansarix.playlet.ui;

import static com.lansarix.playlet.ui.MasterPagesTest.X;
import static com.lansarix.playlet.ui.MasterPagesTest.assertOpens;
import static com.lansarix.playlet.ui.MasterPagesTest.open;
import static com.lansarix.playlet.ui.MasterPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.api.model.SeriesModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More videos (of a master or a series) and more series, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreListsTest {

  @Rule public ApiServerRule api = new ApiServerRule();

  /** Waits until the list has paged to its end (if_more 0), and returns it. */
  private static ListView pagedToEnd(Activity activity) throws InterruptedException {
    ListView list = (ListView) activity.findViewById(R.id.list);
    String full = activity.getString(R.string.load_full);
    // The footer text turns to load_full only after the last page has come back, so one wait
    // covers every page request; the assert after it fails right here if the wait ended without
    // that text.
    ApiServerRule.idleUntil(() -> text(list, R.id.listview_foot_more).equals(full));
    assertEquals(full, text(list, R.id.listview_foot_more));
    return list;
  }

  /**
   * Calls the list's item click handler with no view and with the position as the id, then returns
   * the Intent the click started, or null when it started none.
   */
  private static Intent clickRow(Activity activity, ListView list, int position) {
    list.performItemClick(null, position, position);
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void aMastersRankedVideosPageToTheirEndAndOpenTheDetail() throws Exception {
    MoreVideosListViewActivity more = open(MoreVideosListViewActivity.class, "tag_116_flag", 1, "master_id", "m1");
    ListView list = pagedToEnd(more);
    assertEquals(7, list.getCount()); // six videos and the footer
    assertEquals("v04", ((MovieModel) list.getItemAtPosition(0)).getId());
    assertEquals("v06", ((MovieModel) list.getItemAtPosition(5)).getId());
    // Ranked rows show the rank icon and the series name, and the series list below hides both.
    assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_rank).getVisibility());
    assertEquals("专辑：节日大菜", text(list.getChildAt(0), R.id.from_series));
    // Position 1 is the second ranked video, v03, because the videos start at position 0 with no
    // header row before them.
    assertOpens(clickRow(more, list, 1), VideoDetailActivity.class, "movie_id", "v03");
    assertNull(clickRow(more, list, 6)); // the footer
  }

  @Test
  public void aSeriesVideosPageToTheirEndAndOpenTheDetail() throws Exception {
    // This flag is a boolean, while tag_116_flag is passed as the int 1; series_name becomes the
    // action bar title.
    MoreVideosListViewActivity more = open(MoreVideosListViewActivity.class,
        "tag_115_flag", true, "series_id", "s3", "series_name", "节日大菜");
    ListView list = pagedToEnd(more);
    assertEquals("节日大菜", more.getActionBar().getTitle().toString());
    assertEquals(3, list.getCount());
    assertEquals("v04", ((MovieModel) list.getItemAtPosition(0)).getId());
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_rank).getVisibility());
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.from_series).getVisibility());
    assertOpens(clickRow(more, list, 1), VideoDetailActivity.class, "movie_id", "v05");
  }

  @Test
  public void aMastersSeriesPageToTheirEndAndOpenTheirVideos() throws Exception {
    MoreSeriesListActivity more = open(MoreSeriesListActivity.class, "master_id", "m1");
    ListView list = pagedToEnd(more);
    assertEquals(4, list.getCount());
    assertEquals("s1", ((SeriesModel) list.getItemAtPosition(0)).getId());
    assertEquals("视频:2", text(list.getChildAt(0), R.id.from_series));
    // A series row opens the video list in series mode with the same extras the second test passes
    // by hand; X is the key prefix.
    Intent videos = clickRow(more, list, 1);
    assertOpens(videos, MoreVideosListViewActivity.class, "series_id", "s2");
    assertEquals(true, videos.getBooleanExtra(X + "tag_115_flag", false));
    assertEquals("一人食", videos.getStringExtra(X + "series_name"));
  }
}
