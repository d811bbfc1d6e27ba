/*
 * Checks the movie and master ranking screens, started through the HomeScreen rule while
 * ApiServerRule answers their requests. Each test waits with runUntil for a row count, reads row
 * views through HomeScreen.row and, after each click, takes the started Intent from started. The
 * movie ranking loads a second page only when its scroll comes to rest at the footer, and the
 * master ranking fits on one page. With a uid stored, a subscribe click follows at once; without
 * one it goes through LoginActivity and its result.
 */
package com.lansarix.playlet.ui;

import static com.lansarix.playlet.ui.HomeScreen.X;
import static com.lansarix.playlet.ui.HomeScreen.rows;
import static com.lansarix.playlet.ui.HomeScreen.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.api.model.MasterModel;
import com.lansarix.playlet.net.api.model.MovieModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The movie and master rankings as Discover's header and the drawer open them. */
@RunWith(RobolectricTestRunner.class)
public class RankingListTest {

  @Rule public ApiServerRule api = new ApiServerRule();
  @Rule public HomeScreen screens = new HomeScreen();

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * Takes the next activity from the shadow's queue of started activities, so each call must
   * follow its own click; it fails on a wrong screen and returns the Intent so its extras can be
   * checked.
   */
  private static Intent started(Activity activity, Class<?> screen) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return next;
  }

  @Test
  public void movieRankingPagesByPlaysOpensRowsAndSubscribes() throws Exception {
    // Because a uid is stored before the screen starts, the subscribe click below follows without
    // the login round trip the master test needs.
    AccountStore.getInstance().saveAccountUid(RuntimeEnvironment.getApplication(), "u3");
    MovieRankingListActivity ranking = screens.start(MovieRankingListActivity.class);
    ListView list = (ListView) ranking.findViewById(R.id.rank_list);
    runUntil(() -> rows(list) == 10);
    View first = HomeScreen.row(list, 0);
    assertEquals("红烧肉", text(first, R.id.movie_title));
    assertEquals(View.VISIBLE, first.findViewById(R.id.ic_ranking).getVisibility());

    // Selecting the last adapter position, the footer, and waiting until it is laid out puts the
    // list at its end. setSelection reports no scroll state, so the idle state is then passed to
    // the scroll listener by hand, and that asks for the next page.
    list.setSelection(list.getAdapter().getCount() - 1);
    runUntil(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
    assertEquals("No.10", text(HomeScreen.row(list, 9), R.id.rank_no));
    ((AbsListView.OnScrollListener) shadowOf(list).getOnScrollListener()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    // The second page adds four movies, for 14, and the footer then shows load_full.
    runUntil(() -> rows(list) == 14);
    assertEquals("地铁站的吉他", ((MovieModel) list.getAdapter().getItem(13)).getTitle());
    assertEquals(ranking.getString(R.string.load_full), text(HomeScreen.row(list, list.getAdapter().getCount() - 1), R.id.listview_foot_more));

    // Position 0 is the first movie, v04; the logo and the subscribe button on that row act on its
    // master, m1.
    list.performItemClick(null, 0, 0);
    assertEquals("v04", started(ranking, VideoDetailActivity.class).getStringExtra(X + "movie_id"));
    View row = HomeScreen.row(list, 0);
    row.findViewById(R.id.master_logo).performClick();
    assertEquals("m1", started(ranking, MasterPageNewActivity.class).getStringExtra(X + "master_id"));
    row.findViewById(R.id.sub_or_unsub).performClick();
    // The follow request answers later, so the test waits for the button text instead of reading
    // it at once.
    runUntil(() -> "已订阅".equals(HomeScreen.subscribeText(list, 0)));
    assertEquals("已订阅", HomeScreen.subscribeText(list, 0));
  }

  @Test
  public void masterRankingListsMastersOpensThemAndSubscribesAfterTheLogin() throws Exception {
    MasterRankingListActivity ranking = screens.start(MasterRankingListActivity.class);
    ListView list = (ListView) ranking.findViewById(R.id.rank_list);
    runUntil(() -> rows(list) == 3);
    View first = HomeScreen.row(list, 0);
    assertEquals("阿福的厨房", text(first, R.id.master_name));
    // Master ranks are written as NO.n, and movie_rec1 shows the master's first recommended movie.
    assertEquals("NO.1", text(first, R.id.rank_num));
    assertEquals("红烧肉", text(first, R.id.movie_rec1_title));
    assertEquals(ranking.getString(R.string.load_full), text(HomeScreen.row(list, list.getAdapter().getCount() - 1), R.id.listview_foot_more));

    list.performItemClick(null, 0, 0);
    assertEquals("m1", started(ranking, MasterPageNewActivity.class).getStringExtra(X + "master_id"));
    first.findViewById(R.id.master_logo).performClick();
    assertEquals("m1", started(ranking, MasterPageNewActivity.class).getStringExtra(X + "master_id"));
    first.findViewById(R.id.movie_rec1).performClick();
    assertEquals("v04", started(ranking, VideoDetailActivity.class).getStringExtra(X + "movie_id"));

    // No uid is stored here, so subscribing starts LoginActivity for a result with request code
    // 999 and from_which_btn_scribed 1, where the feed sends 2.
    first.findViewById(R.id.sub_or_unsub).performClick();
    ShadowActivity.IntentForResult login = shadowOf(ranking).getNextStartedActivityForResult();
    assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    assertEquals(999, login.requestCode);
    assertEquals(1, login.intent.getIntExtra(X + "from_which_btn_scribed", 0));
    // Does what the login screen does: it stores a uid and answers RESULT_OK with the extras it
    // was opened with, after which the screen follows the master.
    AccountStore.getInstance().saveAccountUid(ranking, "u4");
    shadowOf(ranking).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(login.intent));
    runUntil(() -> "已订阅".equals(HomeScreen.subscribeText(list, 0)));
    assertEquals("已订阅", HomeScreen.subscribeText(list, 0));
  }

  @Test
  public void failedRankingsShowTheFailedViewAndATapLoadsAgain() throws Exception {
    // Going offline before either screen starts makes both first loads fail and show failed_hint.
    HomeScreen.setOnline(false);
    MovieRankingListActivity movies = screens.start(MovieRankingListActivity.class);
    MasterRankingListActivity masters = screens.start(MasterRankingListActivity.class);
    runUntil(() -> movies.findViewById(R.id.failed_hint) != null && masters.findViewById(R.id.failed_hint) != null);

    // Back online, a tap on the failed view that holds the hint loads again, and a successful load
    // removes the hint from the screen.
    HomeScreen.setOnline(true);
    ((View) movies.findViewById(R.id.failed_hint).getParent()).performClick();
    ((View) masters.findViewById(R.id.failed_hint).getParent()).performClick();
    runUntil(() -> rows((ListView) movies.findViewById(R.id.rank_list)) == 10 && rows((ListView) masters.findViewById(R.id.rank_list)) == 3);
    assertNull(movies.findViewById(R.id.failed_hint));
    assertNull(masters.findViewById(R.id.failed_hint));
  }
}
