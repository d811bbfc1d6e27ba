/*
 * Runs the main screen. onCreate wires the drawer toggle, a double-tap handler on the action bar
 * and the two fragments that always exist, the feed page and the drawer menu, then registers the
 * activity on the Otto bus until onDestroy. Drawer taps arrive as MenuEvent and switch the shown
 * fragment through tasks posted to the handler, while login events update the stored user, the
 * feed and the drawer profile. The Discover fragment is made only on first use, and a login opened
 * by a subscribe button comes back through onActivityResult, which repeats that subscribe on the
 * page that asked.
 */
package com.lansarix.playlet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lansarix.playlet.R;
import com.lansarix.playlet.account.AccountStore;
import com.lansarix.playlet.event.BusHolder;
import com.lansarix.playlet.event.MenuEvent;
import com.lansarix.playlet.event.NicknameEvent;
import com.lansarix.playlet.event.UidResult;
import com.lansarix.playlet.event.UserInfoResult;
import com.lansarix.playlet.ui.drawer.DrawerMenuFragment;
import com.lansarix.playlet.ui.page.PageDataManager;
import com.lansarix.playlet.ui.page.PageFragment;
import com.lansarix.playlet.util.PreferenceHelper;
import com.squareup.otto.Subscribe;

/**
 * The main screen: a drawer beside the content frame that holds the current page, the feed or
 * Discover. The drawer's menu, the login broadcasts and the login screen's result reach it here.
 */
public class HomeActivity extends BaseActivity {

  /** Receives the double taps that the gesture detector reports. */
  interface DoubleTapHandler {
    void onDoubleTap();
  }

  /**
   * title becomes the chosen menu title on each page switch; drawerTitle keeps the activity title
   * taken in onCreate.
   */
  CharSequence title;
  CharSequence drawerTitle;
  GestureDetector gestureDetector;
  DoubleTapHandler doubleTapHandler;
  DrawerLayout drawerLayout;
  View drawerView;
  FragmentManager fragmentManager;
  /**
   * The fragment last shown through showFragment; it starts as the feed page.
   */
  Fragment currentFragment;
  HomeDrawerToggle drawerToggle;
  private final Handler handler = new Handler();
  private PageFragment pageFragment;
  private DiscoverFragment discoverFragment;
  private DrawerMenuFragment drawerMenuFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    title = drawerTitle = getTitle();
    fragmentManager = getSupportFragmentManager();
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawerView = findViewById(R.id.left_drawer);
    drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
        R.string.drawer_open, R.string.drawer_close);
    // The toggle listens to the drawer so that the action bar icon follows the drawer as it opens
    // and closes.
    drawerLayout.setDrawerListener(drawerToggle);
    getActionBar().setDisplayHomeAsUpEnabled(true);
    getActionBar().setHomeButtonEnabled(true);
    gestureDetector = new GestureDetector(this, new HomeGestureListener(this));
    // A double tap on the action bar (outside its buttons) takes the feed back to its top.
    getWindow().getDecorView().findViewById(getResources().getIdentifier("action_bar", "id", "android"))
        .setOnTouchListener(new HomeTouchListener(this));
    doubleTapHandler = new DoubleTapHandler() {
      @Override
      public void onDoubleTap() {
        // pageFragment is set in both branches of onCreate below, before any tap can arrive.
        pageFragment.scrollToTop();
      }
    };

    // After a restore the fragments are back in the manager; they show or hide themselves.
    if (savedInstanceState == null) {
      pageFragment = new PageFragment();
      drawerMenuFragment = new DrawerMenuFragment();
      fragmentManager.beginTransaction().add(R.id.content_frame, pageFragment, "page")
          .add(R.id.left_drawer, drawerMenuFragment, "drawer").commit();
    } else {
      pageFragment = (PageFragment) fragmentManager.findFragmentByTag("page");
      drawerMenuFragment = (DrawerMenuFragment) fragmentManager.findFragmentByTag("drawer");
      // Discover is not looked up by tag: it comes back only if onSaveInstanceState stored it, and
      // that happens only once it has been added.
      discoverFragment = (DiscoverFragment) fragmentManager.getFragment(savedInstanceState, "discover");
      if (discoverFragment != null) {
        discoverFragment.setHomeActivity(this);
      }
    }
    // Set after both branches, so a new page and one restored by the manager both point at this
    // activity.
    pageFragment.setHomeActivity(this);
    currentFragment = pageFragment;
    // Registration comes after the fragments are set, so no bus handler runs without them.
    BusHolder.getBus().register(this);

    // Checked on every create, restores included, for as long as the stored value is not 2.
    if (PreferenceHelper.getInstance(this).getInt(PreferenceHelper.KEY_FIRST_LAUNCH) != 2) {
      showFirstRunDialog();
    }
  }

  /** The first-run prompt, with a guide over the screen until the prompt goes. */
  private void showFirstRunDialog() {
    ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
    View guide = getLayoutInflater().inflate(R.layout.home_guide, content, false);
    // The guide is added before the dialog shows, and the dismiss listener receives both the guide
    // and its parent.
    content.addView(guide);
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_first_run);
    dialog.findViewById(R.id.btn_first_run).setOnClickListener(new FirstRunDismissListener(this, dialog));
    dialog.setOnDismissListener(new RemoveViewOnDismissListener(this, guide, content));
    dialog.show();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The drawer shows the stored account, or that nobody is logged in (after a logout too).
    if (PageDataManager.getInstance().isLoggedIn(this)) {
      // Runs on every resume, so a login or logout made on another screen shows in the drawer on
      // return.
      drawerMenuFragment.setProfile(AccountStore.getInstance().getNickName(this), AccountStore.getInstance().getProfileUrl(this));
    } else {
      drawerMenuFragment.showLoggedOut();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (discoverFragment != null && discoverFragment.isAdded()) {
      fragmentManager.putFragment(outState, "discover", discoverFragment);
    }
  }

  @Override
  protected void onDestroy() {
    BusHolder.getBus().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back does not finish the activity directly: the exit dialog's button listener gets both the
    // activity and the dialog.
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_exit);
    dialog.findViewById(R.id.btn_exit).setOnClickListener(new DismissAndFinishListener(this, dialog));
    dialog.show();
  }

  /**
   * The drawer's menu: home and Discover switch the page, ranking and master open their screens;
   * settings, feedback and the profile (which the drawer opens itself) only close the drawer.
   */
  @Subscribe
  public void onMenuEvent(MenuEvent event) {
    String menu = event.getMenu();
    // The drawer close is posted before any page switch, and the handler runs both after this
    // method returns, in that order.
    handler.post(new CloseDrawerTask(this));
    // Titles are matched against the drawer string resources, so a menu title must equal one of
    // them exactly.
    if (menu.equals(getString(R.string.drawer_home))) {
      title = menu;
      handler.post(new ShowFragmentTask(this, pageFragment));
    } else if (menu.equals(getString(R.string.drawer_discover))) {
      // Discover is created on its first selection and kept, so later selections show the same
      // instance.
      if (discoverFragment == null) {
        discoverFragment = new DiscoverFragment();
        discoverFragment.setHomeActivity(this);
      }
      title = menu;
      handler.post(new ShowFragmentTask(this, discoverFragment));
    } else if (menu.equals(getString(R.string.drawer_ranking))) {
      startActivity(new Intent(this, MovieRankingListActivity.class));
    } else if (menu.equals(getString(R.string.drawer_master))) {
      startActivity(new Intent(this, SubscribedListActivity.class));
    }
  }

  /** A login: its uid is kept and the feed loads again for it. */
  @Subscribe
  public void onUidResult(UidResult event) {
    // The uid is stored before the feed is told about the new user, and the feed gets the same
    // uid.
    String uid = event.getIntent().getStringExtra(UidResult.KEY_UID);
    PageDataManager.getInstance().storeUserInfo(this, uid);
    pageFragment.onUserChanged(uid);
  }

  @Subscribe
  public void onUserInfoResult(UserInfoResult event) {
    drawerMenuFragment.setProfile(event.getIntent().getStringExtra(UserInfoResult.KEY_NICKNAME),
        event.getIntent().getStringExtra(UserInfoResult.KEY_FIGURE_URL));
  }

  @Subscribe
  public void onNicknameEvent(NicknameEvent event) {
    // Only the nickname is new here; the avatar is read back from AccountStore.
    drawerMenuFragment.setProfile(event.getNickname(), AccountStore.getInstance().getProfileUrl(this));
  }

  /** The login opened by a subscribe button (2: a feed row, 1: a Discover row) resumes that subscribe. */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 999 is the request code of a login opened by a subscribe button; LoginActivity returns
    // RESULT_OK with the extras of the intent that started it, so master_id and the button number
    // come back unchanged.
    if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
      String masterId = data.getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
      // A missing extra gives 0, which matches neither branch, so nothing is subscribed.
      int fromWhich = data.getIntExtra("com.lansarix.playlet.intent.action.extra.from_which_btn_scribed", 0);
      if (fromWhich == 2) {
        pageFragment.subscribe(masterId, 2);
      } else if (fromWhich == 1 && discoverFragment != null) {
        discoverFragment.subscribe(masterId, 1);
      }
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after onCreate, once any restored state is in, brings the drawer icon into line with
    // the drawer.
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle handles the home button first; every other item goes to the default handling.
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  public void showFragment(Fragment fragment) {
    fragmentManager.beginTransaction().show(fragment).commit();
    // hideFragment leaves currentFragment unchanged; only showFragment changes it.
    currentFragment = fragment;
  }

  public void hideFragment(Fragment fragment) {
    fragmentManager.beginTransaction().hide(fragment).commit();
  }
}
