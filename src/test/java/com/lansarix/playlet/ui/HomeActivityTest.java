/*
 * Drives Home through the drawer menu, the login broadcasts, a QQ sign-in followed by a profile
 * logout, a double tap on the action bar, the first-run and exit dialogs, and a recreate. Screens
 * are opened through the HomeScreen rule, which tracks each one for teardown. Most tests wait with
 * runUntil for the feed's 14 rows before acting. Drawer entries are always tapped through tapMenu,
 * which opens the drawer, clicks the entry and then checks that the drawer has closed.
 */
package com.lansarix.playlet.ui;

import static com.lansarix.playlet.ui.HomeScreen.X;
import static com.lansarix.playlet.ui.HomeScreen.feed;
import static com.lansarix.playlet.ui.HomeScreen.runUntil;
import static com.lansarix.playlet.ui.HomeScreen.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansarix.playlet.ApiServerRule;
import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.util.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Home's wiring: the drawer's menu, the login broadcasts, the double tap, the dialogs and a restore. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  @Rule public ApiServerRule api = new ApiServerRule();
  /**
   * Pauses, stops and destroys every screen opened through it once each test ends.
   */
  @Rule public HomeScreen screens = new HomeScreen();

  /**
   * Takes the next started Intent off the shadow's queue, so each call sees only what was started
   * since the previous call. Returns null when nothing was started.
   */
  private static String startedClass(HomeActivity home) {
    Intent next = shadowOf(home).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  @Test
  public void drawerMenuSwitchesPagesAndOpensTheOtherScreens() throws Exception {
    HomeActivity home = screens.open();
    FragmentManager fragments = home.getSupportFragmentManager();
    Fragment page = fragments.findFragmentByTag("page");
    // The drawer fragment's view must sit directly inside the left drawer pane.
    assertTrue(fragments.findFragmentByTag("drawer").getView().getParent() == home.findViewById(R.id.left_drawer));

    // Choosing Discover hides the page fragment instead of removing it. It shows Discover, selects
    // that menu item and retitles the action bar.
    tapMenu(home, R.id.menu_discover);
    Fragment discover = fragments.findFragmentById(R.id.content_frame);
    assertTrue(discover instanceof DiscoverFragment);
    assertTrue(page.isHidden());
    assertFalse(discover.isHidden());
    assertTrue(home.findViewById(R.id.menu_discover).isSelected());
    assertEquals(home.getString(R.string.drawer_discover), home.getActionBar().getTitle().toString());

    // Going home shows the same page fragment again and hides the Discover one, so both stay in
    // the manager.
    tapMenu(home, R.id.menu_home);
    assertFalse(page.isHidden());
    assertTrue(discover.isHidden());

    // Ranking and master each start their own activity; startedClass consumes each intent, so one
    // check cannot see the other's intent.
    tapMenu(home, R.id.menu_ranking);
    assertEquals(MovieRankingListActivity.class.getName(), startedClass(home));
    tapMenu(home, R.id.menu_master);
    assertEquals(SubscribedListActivity.class.getName(), startedClass(home));
    // Settings and feedback start no activity and leave the home page showing.
    tapMenu(home, R.id.menu_settings);
    tapMenu(home, R.id.menu_feedback);
    assertNull(startedClass(home));
    assertFalse(page.isHidden());
  }

  @Test
  public void loginBroadcastsReloadTheFeedForTheUidAndShowTheProfile() throws Exception {
    HomeActivity home = screens.open();
    TextView name = (TextView) home.findViewById(R.id.drawer_profile_name);
    assertEquals("还未登录哟~", name.getText().toString());

    // Position 0 is the list's header, so item 1 is the first feed row. Its reference is kept so
    // that a reload can be spotted by identity.
    Object firstRow = feed(home).getAdapter().getItem(1);
    home.sendBroadcast(new Intent("com.lansarix.playlet.intent.action.USER_LOGIN").putExtra("uid", "u7"));
    // Waits until position 1 holds a different object, which shows the feed was loaded again for
    // uid u7.
    runUntil(() -> feed(home).getAdapter().getItem(1) != firstRow);
    assertEquals("u7", AccountStore.getInstance().getAccountUid(home));
    assertNotSame(firstRow, feed(home).getAdapter().getItem(1));

    home.sendBroadcast(new Intent("com.lansarix.playlet.intent.action.GET_QQ_BASE_INFO_SUCCESS")
        .putExtra("nickname", "小明").putExtra("figure_url", "http://img.server.example/avatar/u7.png"));
    runUntil(() -> "小明".equals(name.getText().toString()));
    assertEquals("小明", name.getText().toString());

    AccountStore.getInstance().saveProfileUrl(home, "http://img.server.example/avatar/u7.png");
    // This extra's key carries the X prefix, unlike the plain nickname key of the QQ profile
    // broadcast above.
    home.sendBroadcast(new Intent("com.lansarix.playlet.intent.action.FETCH_NICKNAME_DONE").putExtra(X + "nick_name", "阿明"));
    runUntil(() -> "阿明".equals(name.getText().toString()));
    assertEquals("阿明", name.getText().toString());
  }

  @Test
  public void signInFromTheDrawerReachesHomeAndLogoutFromTheProfileClearsIt() throws Exception {
    // These properties set what the QQ sign-in returns: an openid, a nickname and an avatar. The
    // finally block clears all three so that later tests start without them.
    System.setProperty("qq.stub.openid", "qq-42");
    System.setProperty("qq.stub.nickname", "Qing");
    System.setProperty("qq.stub.avatar", "http://img.server.example/avatar/qing.png");
    try {
      // Uses a controller rather than just the activity, so Home can be paused, stopped and
      // restarted around the profile screen.
      ActivityController<HomeActivity> controller = screens.controller(HomeActivity.class);
      HomeActivity home = controller.get();
      runUntil(() -> HomeScreen.rows(feed(home)) == 14);
      TextView name = (TextView) home.findViewById(R.id.drawer_profile_name);
      Object firstRow = feed(home).getAdapter().getItem(1);
      tapMenu(home, R.id.menu_profile_area);
      ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
      // 999 is the request code that login is started with; LoginActivityTest checks it too.
      assertEquals(999, opened.requestCode);

      // Login is built from the very intent Home started. Its result code and intent are then
      // handed back to Home by hand, as the system would do on return.
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened.intent).setup().get();
      login.findViewById(R.id.login_qq).performClick();
      runUntil(login::isFinishing);
      shadowOf(home).receiveResult(opened.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
      // Both the new drawer name and a reloaded feed must appear before the checks run.
      runUntil(() -> "Qing".equals(name.getText().toString()) && feed(home).getAdapter().getItem(1) != firstRow);
      assertEquals("Qing", name.getText().toString());
      assertFalse(AccountStore.getInstance().getAccountUid(home).isEmpty());
      assertNotSame(firstRow, feed(home).getAdapter().getItem(1));

      tapMenu(home, R.id.menu_profile_area);
      Intent profileIntent = shadowOf(home).getNextStartedActivity();
      assertEquals(ProfilePageActivity.class.getName(), profileIntent.getComponent().getClassName());
      // Home goes to the background while the profile screen logs out. It comes back through
      // restart and resume, where the drawer must show the logged-out text it had at first.
      controller.pause().stop();
      ProfilePageActivity profile = Robolectric.buildActivity(ProfilePageActivity.class, profileIntent).setup().get();
      profile.findViewById(R.id.profile_logout).performClick();
      controller.restart().resume();
      assertFalse(AccountStore.getInstance().isLoggedIn(home));
      assertEquals("还未登录哟~", name.getText().toString());
    } finally {
      System.clearProperty("qq.stub.openid");
      System.clearProperty("qq.stub.nickname");
      System.clearProperty("qq.stub.avatar");
    }
  }

  @Test
  public void doubleTapOnTheActionBarTakesTheFeedToItsTop() throws Exception {
    HomeActivity home = screens.open();
    // The action bar is a framework view, so its id is looked up by name in the android package.
    View bar = home.getWindow().getDecorView().findViewById(home.getResources().getIdentifier("action_bar", "id", "android"));
    feed(home).smoothScrollToPosition(9); // the user has scrolled down
    long t = SystemClock.uptimeMillis();
    // A single tap (down, then up 50 ms later) leaves the scroll target at 9. A second down 150 ms
    // after the first counts as a double tap and sends the feed to position 0.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 20, 0));
    assertEquals(9, shadowOf(feed(home)).getSmoothScrolledPosition());
    bar.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 200, 20, 0));
    assertEquals(0, shadowOf(feed(home)).getSmoothScrolledPosition());
  }

  @Test
  public void firstRunPromptShowsUntilConfirmedAndBackAsksBeforeLeaving() throws Exception {
    // A fresh install shows the first-run prompt, plus a guide view added over the content.
    HomeActivity home = screens.start(HomeActivity.class);
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
    assertEquals(2, content.getChildCount()); // the screen and the guide over it
    prompt.findViewById(R.id.btn_first_run).performClick();
    // Runs pending main-looper work before the dismissal and the guide's removal are checked.
    ShadowLooper.idleMainLooper();
    assertFalse(prompt.isShowing());
    assertEquals(1, content.getChildCount());
    // Once the prompt is confirmed, the first-launch preference holds 2.
    assertEquals(2, PreferenceHelper.getInstance(home).getInt(PreferenceHelper.KEY_FIRST_LAUNCH));

    HomeActivity again = screens.start(HomeActivity.class);
    // The latest dialog is still the first prompt, which shows the second Home opened no prompt of
    // its own.
    assertEquals(prompt, ShadowDialog.getLatestDialog());
    // Back shows an exit dialog instead of finishing; only that dialog's exit button finishes the
    // activity.
    again.onBackPressed();
    Dialog exit = ShadowDialog.getLatestDialog();
    assertTrue(exit.isShowing());
    assertFalse(again.isFinishing());
    exit.findViewById(R.id.btn_exit).performClick();
    assertFalse(exit.isShowing());
    assertTrue(again.isFinishing());
  }

  @Test
  public void restoreFindsItsFragmentsAgain() throws Exception {
    ActivityController<HomeActivity> controller = screens.controller(HomeActivity.class);
    runUntil(() -> HomeScreen.rows(feed(controller.get())) == 14);
    tapMenu(controller.get(), R.id.menu_discover);

    // Recreate saves and restores state. The restored activity must find the existing page and
    // Discover fragments instead of adding new ones, so content_frame holds exactly two children
    // and the drawer pane one.
    controller.recreate();
    HomeActivity home = controller.get();
    runUntil(() -> HomeScreen.rows(feed(home)) == 14);
    FragmentManager fragments = home.getSupportFragmentManager();
    assertEquals(2, ((ViewGroup) home.findViewById(R.id.content_frame)).getChildCount());
    assertEquals(1, ((ViewGroup) home.findViewById(R.id.left_drawer)).getChildCount());
    assertTrue(fragments.findFragmentByTag("page").isHidden());
    assertTrue(fragments.findFragmentById(R.id.content_frame) instanceof DiscoverFragment);

    tapMenu(home, R.id.menu_home);
    assertFalse(fragments.findFragmentByTag("page").isHidden());
    // After the restore, the fragment found by id in the frame is Discover, now hidden behind the
    // page.
    assertTrue(fragments.findFragmentById(R.id.content_frame).isHidden());
    tapMenu(home, R.id.menu_discover); // the Discover found again, no new one
    assertEquals(2, ((ViewGroup) home.findViewById(R.id.content_frame)).getChildCount());
    assertTrue(fragments.findFragmentByTag("page").isHidden());
  }
}
