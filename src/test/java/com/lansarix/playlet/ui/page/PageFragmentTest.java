/*
 * Drives the feed fragment inside HomeActivity, opened through the HomeScreen rule while
 * ApiServerRule answers its requests. The tests cover the first load, a pull to refresh built from
 * synthetic touch events and paging when the scroll rests at the footer. They also cover the
 * failed view and its retry, the screens a row opens, and subscribing while logged out through
 * LoginActivity and its result.
 */
package com.lansarix.playlet.ui.page;

import static com.lansarix.playlet.ui.HomeScreen.X;
import static com.lansarix.playlet.ui.HomeScreen.feed;
import static com.lansarix.playlet.ui.HomeScreen.rows;
import static com.lansarix.playlet.ui.HomeScreen.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.ApiServerRule.Reply;
import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.ui.HomeActivity;
import com.lansarix.playlet.ui.HomeScreen;
import com.lansarix.playlet.ui.LoginActivity;
import com.lansarix.playlet.ui.MasterPageNewActivity;
import com.lansarix.playlet.ui.MoreVideosListViewActivity;
import com.lansarix.playlet.ui.VideoDetailActivity;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The feed as Home shows it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

  @Rule public ApiServerRule api = new ApiServerRule();
  @Rule public HomeScreen screens = new HomeScreen();

  /**
   * Adapter position 0 holds no movie, so feed row n is read at position n + 1.
   */
  private static String title(XListView list, int row) {
    return ((MovieModel) list.getAdapter().getItem(row + 1)).getTitle();
  }

  /**
   * Builds a drag by hand: a down at y 100, then twelve moves of 25 px each ending at y 400, with
   * the looper advanced 20 ms after each move so the list can follow, and finally an up at y 400.
   */
  private static void pull(XListView list) {
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
    for (int i = 1; i <= 12; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, 100 + 25 * i, 0));
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 13, MotionEvent.ACTION_UP, 50, 400, 0));
  }

  @Test
  public void feedLoadsRefreshesOnAPullAndPagesAtItsFooter() throws Exception {
    HomeActivity home = screens.open();
    XListView list = feed(home);
    assertEquals("鸡蛋灌饼", title(list, 0)); // the recommended ones first
    assertEquals("猫和鼓手", title(list, 4)); // then the newest

    // The refresh replaces the rows, so the wait compares the object at position 1 by identity
    // with the row held from before.
    Object firstRow = list.getAdapter().getItem(1);
    pull(list);
    runUntil(() -> list.getAdapter().getItem(1) != firstRow);
    assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
    assertEquals(14, rows(list));

    // setSelection reports no scroll state, so once the last position shows, the idle state is
    // handed to the scroll listener by hand; that starts the next page of four rows.
    list.setSelection(list.getAdapter().getCount() - 1);
    runUntil(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
    shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll comes to rest
    runUntil(() -> rows(list) == 18);
    assertEquals("鸡蛋灌饼", title(list, 17)); // the oldest
    View footer = HomeScreen.row(list, list.getAdapter().getCount() - 2); // the feed's own, above the list's
    assertEquals(home.getString(R.string.load_full), ((TextView) footer.findViewById(R.id.listview_foot_more)).getText().toString());
  }

  @Test
  public void failedLoadShowsTheFailedViewAndATapRetries() throws Exception {
    // Going offline before Home starts makes the feed's first load show both the no-network toast
    // and the failed view.
    HomeScreen.setOnline(false);
    HomeActivity home = screens.start(HomeActivity.class);
    runUntil(() -> home.findViewById(R.id.failed_hint) != null);
    assertEquals(home.getString(R.string.net_error_no_network), ShadowToast.getTextOfLatestToast());
    TextView hint = (TextView) home.findViewById(R.id.failed_hint);
    assertEquals(home.getString(R.string.load_failed_hint), hint.getText().toString());

    // Back online, a tap on the failed view reloads the 14 rows and removes the hint.
    HomeScreen.setOnline(true);
    ((View) hint.getParent()).performClick();
    runUntil(() -> rows(feed(home)) == 14);
    assertNull(home.findViewById(R.id.failed_hint));
  }

  @Test
  public void aRowOpensItsDetailItsMasterAndItsSeries() throws Exception {
    HomeActivity home = screens.open();
    XListView list = feed(home);
    ShadowActivity screen = shadowOf(home);

    // Position 1 is the first feed row, v01, which opens in VideoDetailActivity.
    list.performItemClick(null, 1, 1);
    Intent detail = screen.getNextStartedActivity();
    assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("v01", detail.getStringExtra(X + "movie_id"));

    View row = HomeScreen.row(list, 1);
    row.findViewById(R.id.master_logo).performClick();
    Intent master = screen.getNextStartedActivity();
    assertEquals(MasterPageNewActivity.class.getName(), master.getComponent().getClassName());
    assertEquals("m1", master.getStringExtra(X + "master_id"));

    // The series label opens that series' videos with tag_115_flag set to true and with the series
    // id and name.
    row.findViewById(R.id.from_series).performClick();
    Intent series = screen.getNextStartedActivity();
    assertEquals(MoreVideosListViewActivity.class.getName(), series.getComponent().getClassName());
    assertTrue(series.getBooleanExtra(X + "tag_115_flag", false));
    assertEquals("s1", series.getStringExtra(X + "series_id"));
    assertEquals("十分钟早餐", series.getStringExtra(X + "series_name"));

    // A tap that comes after the feed has left Home opens nothing.
    home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentByTag("page")).commit();
    // Runs the removal at once, so the click below reaches a row whose fragment has already left
    // Home.
    home.getSupportFragmentManager().executePendingTransactions();
    row.findViewById(R.id.master_logo).performClick();
    assertNull(screen.getNextStartedActivity());
  }

  @Test
  public void subscribeLoggedOutLogsInFirstThenFollowsAndRedraws() throws Exception {
    HomeActivity home = screens.open();
    View row = HomeScreen.row(feed(home), 1);
    assertEquals("订阅", HomeScreen.subscribeText(feed(home), 1));

    // While logged out, subscribing starts LoginActivity for a result with code 999,
    // from_which_btn_scribed 2 and the row's master_id.
    row.findViewById(R.id.sub_or_unsub).performClick();
    ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    assertEquals(999, login.requestCode);
    assertEquals(2, login.intent.getIntExtra(X + "from_which_btn_scribed", 0));
    assertEquals("m1", login.intent.getStringExtra(X + "master_id"));

    // The login screen keeps the uid and answers with the extras it was given.
    AccountStore.getInstance().saveAccountUid(home, "u1");
    // The result repeats the login intent's extras, master_id among them, and the row's button
    // text then changes.
    shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(login.intent));
    runUntil(() -> "已订阅".equals(HomeScreen.subscribeText(feed(home), 1)));
    assertEquals("已订阅", HomeScreen.subscribeText(feed(home), 1));

    // The server's followed list for u1 now starts with m1.
    Reply followed = new Reply();
    RequestManager.getInstance().requestFollowedMasters("u1", 2, followed);
    MasterDetailModel master = ((MasterListResponse) followed.await().response).getMasterList().get(0);
    assertEquals("m1", master.getMasterId());
  }
}
