/*
 * Covers the new master page, its failed-load retry, subscribing and unsubscribing as seen in My
 * subscriptions, and the older tabbed master page. Each screen is opened through an intent
 * carrying prefixed extras. Helpers build that intent, read texts, click and collect the intent
 * started, and check the target and one extra. Waits go through ApiServerRule.idleUntil until the
 * server-backed content shows.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.model.LoginModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The master pages and My subscriptions, against the API stand-in, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MasterPagesTest {

  /**
   * Each extra key is this prefix followed by a short name.
   */
  static final String X = "com.lansarix.playlet.intent.action.extra.";

  @Rule public ApiServerRule api = new ApiServerRule();

  /** Opens type with the extras given as key, value, key, value... */
  static <T extends Activity> T open(Class<T> type, Object... extras) {
    // Extras are read two at a time. Integers and Booleans keep their type and every other value
    // is put as a String. For example, open(type, "master_id", "m1") puts X + "master_id" = "m1".
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
    for (int i = 0; i < extras.length; i += 2) {
      String key = X + extras[i];
      if (extras[i + 1] instanceof Integer) {
        intent.putExtra(key, (Integer) extras[i + 1]);
      } else if (extras[i + 1] instanceof Boolean) {
        intent.putExtra(key, (Boolean) extras[i + 1]);
      } else {
        intent.putExtra(key, (String) extras[i + 1]);
      }
    }
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Clicks view and returns the Intent it started. */
  static Intent click(Activity activity, View view) {
    view.performClick();
    // Runs the main looper so that a start posted by the click is recorded before it is read.
    ShadowLooper.idleMainLooper();
    return shadowOf(activity).getNextStartedActivity();
  }

  static void assertOpens(Intent intent, Class<?> target, String key, Object value) {
    assertEquals(target.getName(), intent.getComponent().getClassName());
    // The comparison uses Object.equals, so an Integer extra must be given as an Integer, as with
    // the 1 and 2 below.
    assertEquals(value, intent.getExtras().get(X + key));
  }

  private MasterPageNewActivity masterPage(String masterId) throws InterruptedException {
    MasterPageNewActivity page = open(MasterPageNewActivity.class, "master_id", masterId);
    // The master name is empty until the detail request returns, so a non-empty name marks the
    // page as loaded.
    ApiServerRule.idleUntil(() -> !text(page.getWindow().getDecorView(), R.id.master_name).isEmpty());
    return page;
  }

  @Test
  public void masterPageShowsTheMasterWithSeriesRankedAndNewestAndOpensThem() throws Exception {
    MasterPageNewActivity page = masterPage("m1");
    View root = page.getWindow().getDecorView();
    assertEquals("阿福的厨房", text(root, R.id.master_name));
    assertEquals("家常菜，十分钟上桌", text(root, R.id.master_intr));
    assertEquals("粉丝：1200", text(root, R.id.master_fans));
    assertEquals("视频：6", text(root, R.id.master_video_count));
    assertEquals("播放：38490", text(root, R.id.master_video_play_count));
    // The series, ranked and newest slots are separate included views, each read through its own
    // movie_title.
    assertEquals("节日大菜", text(root.findViewById(R.id.rec_series_3), R.id.movie_title));
    assertEquals("红烧肉", text(root.findViewById(R.id.rec_rank_1), R.id.movie_title));
    assertEquals("咖喱饭", text(root.findViewById(R.id.rec_new_1), R.id.movie_title));
    assertEquals(View.VISIBLE, root.findViewById(R.id.more_rank).getVisibility());

    Intent series = click(page, root.findViewById(R.id.rec_series_1));
    assertOpens(series, MoreVideosListViewActivity.class, "series_id", "s1");
    // Opening a series also carries a flag and the series name alongside its id.
    assertEquals(true, series.getBooleanExtra(X + "tag_115_flag", false));
    assertEquals("十分钟早餐", series.getStringExtra(X + "series_name"));
    assertOpens(click(page, root.findViewById(R.id.rec_rank_2)), VideoDetailActivity.class, "movie_id", "v03");
    assertOpens(click(page, root.findViewById(R.id.rec_new_1)), VideoDetailActivity.class, "movie_id", "v06");
    assertOpens(click(page, root.findViewById(R.id.more_series)), MoreSeriesListActivity.class, "master_id", "m1");
    // More ranked and more newest open the same list screen, told apart by tag_116_flag 1 or 2.
    // Only the newest intent is checked for the master id.
    assertOpens(click(page, root.findViewById(R.id.more_rank)), MoreVideosListViewActivity.class, "tag_116_flag", 1);
    Intent newest = click(page, root.findViewById(R.id.more_new));
    assertOpens(newest, MoreVideosListViewActivity.class, "tag_116_flag", 2);
    assertEquals("m1", newest.getStringExtra(X + "master_id"));
  }

  @Test
  public void aFailedMasterPageTradesTheLoadingViewForTheFailedViewThatRetries() throws Exception {
    // An unknown master id makes the detail request fail.
    MasterPageNewActivity page = open(MasterPageNewActivity.class, "master_id", "no-such-master");
    ViewGroup wrapper = (ViewGroup) page.findViewById(R.id.page_wrapper);
    assertEquals(2, wrapper.getChildCount()); // the list and the loading view
    ApiServerRule.idleUntil(() -> page.findViewById(R.id.failed_hint) != null);
    assertEquals(page.getString(R.string.load_failed_hint), text(wrapper, R.id.failed_hint));
    assertEquals(2, wrapper.getChildCount()); // the list and the failed view
    ((View) page.findViewById(R.id.failed_hint).getParent()).performClick();
    // Clicking the failed view's parent retries. The loading view is added while the failed one
    // stays, hence three children, and the count falls back to two once the retry settles.
    assertEquals(3, wrapper.getChildCount()); // loading again over the failed view
    ApiServerRule.idleUntil(() -> wrapper.getChildCount() == 2);
  }

  private static ListView subscriptions(SubscribedListActivity list) throws InterruptedException {
    ListView rows = (ListView) list.findViewById(R.id.subscribed_list);
    // Waits for both adapter rows and laid-out children, because the rows are read through
    // getChildAt.
    ApiServerRule.idleUntil(() -> rows.getAdapter().getCount() > 0 && rows.getChildCount() > 0);
    return rows;
  }

  @Test
  public void subscribeAndUnsubscribeChangeWhatMySubscriptionsLists() throws Exception {
    // Stores uid u1 so that the subscribe buttons act for a logged-in user.
    new LoginModel(RuntimeEnvironment.getApplication()).saveUid("u1");
    MasterPageNewActivity m2 = masterPage("m2");
    TextView m2Button = (TextView) m2.findViewById(R.id.btn_sub);
    m2Button.performClick();
    ApiServerRule.idleUntil(() -> m2Button.getText().toString().equals("已订阅"));

    SubscribedListActivity list = Robolectric.buildActivity(SubscribedListActivity.class).setup().get();
    ListView rows = subscriptions(list);
    assertEquals("m2", ((MasterDetailModel) rows.getAdapter().getItem(0)).getMasterId());
    View row = rows.getChildAt(0);
    assertEquals("小马过河", text(row, R.id.master_name));
    row.findViewById(R.id.sub_or_unsub).performClick();
    // Each tap on the row toggles the subscription. The label is awaited after each tap so the
    // next one starts from a settled state; three taps leave m2 unsubscribed.
    ApiServerRule.idleUntil(() -> text(rows.getChildAt(0), R.id.btn_subscribe).equals("订阅"));
    rows.getChildAt(0).findViewById(R.id.sub_or_unsub).performClick();
    ApiServerRule.idleUntil(() -> text(rows.getChildAt(0), R.id.btn_subscribe).equals("已订阅"));
    rows.getChildAt(0).findViewById(R.id.sub_or_unsub).performClick();
    ApiServerRule.idleUntil(() -> text(rows.getChildAt(0), R.id.btn_subscribe).equals("订阅"));
    assertOpens(click(list, rows.getChildAt(0).findViewById(R.id.master_logo)), MasterPageNewActivity.class, "master_id", "m2");
    // Both the logo and the row itself open master m2's page.
    rows.performItemClick(rows.getChildAt(0), 0, 0);
    assertOpens(shadowOf(list).getNextStartedActivity(), MasterPageNewActivity.class, "master_id", "m2");

    MasterPageNewActivity m3 = masterPage("m3");
    TextView m3Button = (TextView) m3.findViewById(R.id.btn_sub);
    m3Button.performClick();
    ApiServerRule.idleUntil(() -> m3Button.getText().toString().equals("已订阅"));
    // A new list shows only m3, because the last toggle above left m2 unsubscribed; footers are
    // left out of the count.
    ListView again = subscriptions(Robolectric.buildActivity(SubscribedListActivity.class).setup().get());
    assertEquals(1, again.getAdapter().getCount() - again.getFooterViewsCount());
    assertEquals("m3", ((MasterDetailModel) again.getAdapter().getItem(0)).getMasterId());
  }

  @Test
  public void oldMasterPageSwitchesItsTabsAndPinsTheStripWhenScrolled() throws Exception {
    MasterPageActivity page = open(MasterPageActivity.class, "master_id", "m1");
    // The old page's list, adapters and both tab strips are read directly as fields.
    ApiServerRule.idleUntil(() -> page.contentList.getAdapter().getCount() > 0);
    assertEquals("阿福的厨房", text(page.getWindow().getDecorView(), R.id.master_name));
    assertEquals("v06", ((MovieModel) page.contentList.getAdapter().getItem(0)).getId());

    // The tab strip exists twice, tabView in the scroll content and topTab pinned above it. A tab
    // chosen on either one switches the list's adapter and moves the indicator on the other.
    page.tabView.findViewById(R.id.tab_right).performClick();
    assertTrue(page.contentList.getAdapter() == page.contentAdapter);
    assertEquals("v04", ((MovieModel) page.contentList.getAdapter().getItem(0)).getId());
    assertEquals(View.VISIBLE, page.topTab.findViewById(R.id.indicator_right).getVisibility());
    page.topTab.findViewById(R.id.tab_left).performClick();
    assertTrue(page.contentList.getAdapter() == page.topAdapter);
    assertEquals(View.VISIBLE, page.tabView.findViewById(R.id.indicator_left).getVisibility());
    ScrollView scroll = (ScrollView) page.findViewById(R.id.scrollview);
    // Scrolling one pixel past the strip's top pins it, so topTab shows and tabView hides. Back at
    // 0, the two swap again.
    scroll.scrollTo(0, page.tabView.getTop() + 1);
    ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged"); // as a drawn frame does
    assertEquals(View.VISIBLE, page.topTab.getVisibility());
    assertEquals(View.GONE, page.tabView.getVisibility());
    scroll.scrollTo(0, 0);
    ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    assertEquals(View.GONE, page.topTab.getVisibility());
    assertEquals(View.VISIBLE, page.tabView.getVisibility());

    // With the left tab current again, item 0 is v06, which opens its detail page.
    page.contentList.performItemClick(null, 0, 0);
    assertOpens(shadowOf(page).getNextStartedActivity(), VideoDetailActivity.class, "movie_id", "v06");
  }
}
