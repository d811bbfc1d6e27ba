package com.lansarix.playlet.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the Home screens: opens them as the app does, runs the looper with its clock, and
 * destroys them after the test, so that no screen stays on the process's bus or request callbacks.
 */
public final class HomeScreen extends ExternalResource {

  /**
   * This is the prefix of the app's intent extra keys; tests put it before the short names.
   */
  public static final String X = "com.lansarix.playlet.intent.action.extra.";

  /**
   * The field is static and kept across tests. It is null until setOnline(false) runs, so
   * setOnline(true) before that leaves no network.
   */
  private static NetworkInfo network;

  private final List<ActivityController<?>> opened = new ArrayList<>();

  public <T extends Activity> ActivityController<T> controller(Class<T> screen) {
    // visible() attaches the window, so views lay out and have sizes for drawing.
    ActivityController<T> controller = Robolectric.buildActivity(screen).setup().visible();
    opened.add(controller);
    return controller;
  }

  public <T extends Activity> T start(Class<T> screen) {
    return controller(screen).get();
  }

  /** Opens Home and waits until the feed shows its first page (4 recommended and 10 newest movies). */
  public HomeActivity open() throws InterruptedException {
    HomeActivity home = start(HomeActivity.class);
    runUntil(() -> rows(feed(home)) == 14);
    return home;
  }

  @Override
  protected void after() {
    for (ActivityController<?> controller : opened) {
      // Each screen goes through pause, stop and destroy, so none keeps receiving callbacks after
      // the test.
      controller.pause().stop().destroy();
    }
  }

  public static XListView feed(HomeActivity home) {
    return (XListView) home.findViewById(R.id.page);
  }

  /** The list's items without its header and footers. */
  public static int rows(ListView list) {
    // For an XListView this subtracts its ListViewHeader and its own footer.
    return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** The row at a position of the list (its header counted), drawn by the list's own adapter. */
  public static View row(ListView list, int position) {
    // A new view is made on each call because convertView is null, so it shows the adapter's
    // current data.
    return list.getAdapter().getView(position, null, list);
  }

  /** The subscribe button's text on that row. */
  public static String subscribeText(ListView list, int position) {
    return ((TextView) row(list, position).findViewById(R.id.btn_subscribe)).getText().toString();
  }

  /** Runs the main looper, its clock moving 100 ms each turn, until done holds (for up to 10 s). */
  public static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      // The clock moves 100 ms per turn while real time moves about 10 ms, so delayed posts run
      // about ten times sooner than on a device.
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    // A last 300 ms runs the steps posted just after the condition came true.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
  }

  /** Takes the device's network away, or gives back the one it had. */
  public static void setOnline(boolean online) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (!online) {
      // The network is saved only when going offline, so a second setOnline(false) saves null.
      network = cm.getActiveNetworkInfo();
    }
    shadowOf(cm).setActiveNetworkInfo(online ? network : null);
  }

  /** Taps a drawer entry as a user does: the drawer opens, the entry is tapped, the drawer closes. */
  public static void tapMenu(HomeActivity home, int id) {
    DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
    View pane = home.findViewById(R.id.left_drawer);
    drawer.openDrawer(pane);
    settle(home);
    assertTrue(drawer.isDrawerOpen(pane));
    home.findViewById(id).performClick();
    settle(home);
    // isDrawerVisible, not isDrawerOpen, is false only once the slide has fully ended.
    assertFalse(drawer.isDrawerVisible(pane));
  }

  /** Draws frames for a second of the looper's clock, so the drawer's slide runs to its end. */
  private static void settle(HomeActivity home) {
    View decor = home.getWindow().getDecorView();
    // The decor must be laid out first, because createBitmap rejects a zero size.
    Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
    // 20 frames of 50 ms make one second of looper time.
    for (int i = 0; i < 20; i++) {
      decor.draw(canvas);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
  }
}
