/*
 * Three Robolectric tests run the UI against the stub server through ApiServerRule. The HomeScreen
 * rule supplies the screen-opening and waiting helpers. The first test opens Discover from the
 * home menu, then checks its rows, footer, the header tabs' target activities, item clicks and a
 * subscribe that passes through login. The second drives CategoryPageActivity's pager and tab
 * strip and checks that each tab lists its own category. The third starts offline and checks that
 * the loading flag on Discover and on a category tab ends up false.
 */
package com.lansarix.playlet.ui;

import static com.lansarix.playlet.ui.HomeScreen.X;
import static com.lansarix.playlet.ui.HomeScreen.rows;
import static com.lansarix.playlet.ui.HomeScreen.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.net.api.model.MovieModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Discover as the drawer opens it, and the category screen its header opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

  @Rule public ApiServerRule api = new ApiServerRule();
  @Rule public HomeScreen screens = new HomeScreen();

  private static String title(ListView list, int row) {
    // The adapter of a ListView with header views also counts those header rows, so the header
    // count is added to reach the given movie row.
    return ((MovieModel) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTitle();
  }

  /** The list's own footer, the last of its rows. */
  private static String footer(ListView list) {
    // XListView adds its own footer last in setAdapter, so the adapter's final position is that
    // footer.
    View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    return ((TextView) footer.findViewById(R.id.listview_foot_more)).getText().toString();
  }

  private static String started(ShadowActivity screen) {
    // getNextStartedActivity consumes the recorded intent, so each call returns the next activity
    // started after the previous check.
    return screen.getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void discoverListsItsMoviesItsHeaderOpensRankingsAndCategoriesItsRowsSubscribe() throws Exception {
    HomeActivity home = screens.open();
    HomeScreen.tapMenu(home, R.id.menu_discover);
    ListView list = (ListView) home.findViewById(R.id.movie_list);
    // Waits for the helper to report three rows before any row or footer is read.
    runUntil(() -> rows(list) == 3);
    assertEquals("小马的夏天 第3集", title(list, 0));
    assertEquals(home.getString(R.string.load_full), footer(list));

    ShadowActivity screen = shadowOf(home);
    // Row 0 is the list's header, which holds the three tabs clicked below.
    View header = HomeScreen.row(list, 0);
    header.findViewById(R.id.tab_movie_rank).performClick();
    assertEquals(MovieRankingListActivity.class.getName(), started(screen));
    header.findViewById(R.id.tab_category).performClick();
    assertEquals(CategoryPageActivity.class.getName(), started(screen));
    header.findViewById(R.id.tab_master_rank).performClick();
    assertEquals(MasterRankingListActivity.class.getName(), started(screen));
    // Position 1 is the first movie after the single header, the row title(list, 0) read above;
    // its id is expected to be v09.
    list.performItemClick(null, 1, 1);
    Intent detail = screen.getNextStartedActivity();
    assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("v09", detail.getStringExtra(X + "movie_id"));

    // Logged out, a row's subscribe goes through the login, which Home hands back to Discover.
    View row = HomeScreen.row(list, 1);
    row.findViewById(R.id.sub_or_unsub).performClick();
    // The subscribe starts the login for a result, so it is read from the for-result queue, not
    // the plain started list.
    ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
    assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    assertEquals(1, login.intent.getIntExtra(X + "from_which_btn_scribed", 0));
    // The account is saved before the result is delivered, so the subscribe that resumes
    // afterwards runs logged in.
    AccountStore.getInstance().saveAccountUid(home, "u2");
    // The result carries the login intent's own extras, so the receiver gets the same values it
    // sent.
    screen.receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(login.intent));
    runUntil(() -> "已订阅".equals(HomeScreen.subscribeText(list, 1)));
    assertEquals("已订阅", HomeScreen.subscribeText(list, 1));
  }

  /** The fragment the pager's adapter made for a tab. */
  private static AbstractVideoListFragment tabFragment(CategoryPageActivity category, ViewPager pager, int position) {
    // The tag has the form FragmentPagerAdapter gives the fragments it adds: "android:switcher:",
    // the pager id, then the position.
    return (AbstractVideoListFragment) category.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
  }

  /** A tab's list. */
  private static ListView tab(CategoryPageActivity category, ViewPager pager, int position) {
    return (ListView) tabFragment(category, pager, position).getView().findViewById(R.id.movie_list);
  }

  @Test
  public void categoryShowsEachTabsOwnCategory() throws Exception {
    CategoryPageActivity category = screens.start(CategoryPageActivity.class);
    ViewPager pager = (ViewPager) category.findViewById(R.id.pager);
    runUntil(() -> rows(tab(category, pager, 0)) == 4 && rows(tab(category, pager, 1)) == 4);
    assertEquals("猫和鼓手", title(tab(category, pager, 0), 0)); // funny
    assertEquals("纸飞机", title(tab(category, pager, 1), 0)); // original, the next page, made beforehand

    // The strip's only child is its LinearLayout of tabs, so child i is the tab for page i.
    ViewGroup strip = (ViewGroup) ((ViewGroup) category.findViewById(R.id.tabs)).getChildAt(0);
    assertEquals("动漫", ((TextView) strip.getChildAt(3)).getText().toString());
    // The tab's click listener calls setCurrentItem(3) on the pager.
    strip.getChildAt(3).performClick();
    assertEquals(3, pager.getCurrentItem());
    // Page 3 is not among the pages made beforehand, so its list is waited for after selection.
    runUntil(() -> rows(tab(category, pager, 3)) == 3);
    assertEquals("小马的夏天 第3集", title(tab(category, pager, 3), 0)); // anime
  }

  @Test
  public void aFailedPageEndsTheLoadOnDiscoverAndCategory() throws Exception {
    // The app is set offline before any screen starts, so the first requests of both screens fail.
    HomeScreen.setOnline(false);
    HomeActivity home = screens.start(HomeActivity.class);
    HomeScreen.tapMenu(home, R.id.menu_discover);
    // Picks the Discover fragment by type from all fragments the home activity holds.
    AbstractVideoListFragment discover = (AbstractVideoListFragment) home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof DiscoverFragment).findFirst().get();
    CategoryPageActivity category = screens.start(CategoryPageActivity.class);
    ViewPager pager = (ViewPager) category.findViewById(R.id.pager);
    AbstractVideoListFragment tab = tabFragment(category, pager, 0);
    // runUntil may stop waiting before both flags clear, so the asserts below check the flags
    // again directly.
    runUntil(() -> !discover.loading && !tab.loading);
    assertFalse(discover.loading);
    assertFalse(tab.loading);
  }
}
