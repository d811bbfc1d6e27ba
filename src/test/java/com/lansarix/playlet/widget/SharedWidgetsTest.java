package com.lansarix.playlet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.xlistview.XListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /** Counts the XListView listener's calls: d() refresh, e() load more. */
  private static class Counter implements XListView.a {
    int refreshes;
    int loads;

    @Override
    public void d() {
      refreshes++;
    }

    @Override
    public void e() {
      loads++;
    }
  }

  private static void drag(XListView list, int steps, int stepPx) {
    long t = SystemClock.uptimeMillis();
    float y = 100;
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
    for (int i = 0; i < steps; i++) {
      y += stepPx;
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y, 0));
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + steps, MotionEvent.ACTION_UP, 50, y, 0));
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
  }

  @Test
  public void xListViewRefreshesOnAFullPullAndLoadsMoreFromItsFooter() {
    activity.setContentView(R.layout.fragment_pull_to_refresh_list);
    XListView list = (XListView) activity.findViewById(R.id.page);
    Counter counter = new Counter();
    list.a(counter);
    list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);

    drag(list, 3, 20); // opens the header less than its height
    assertEquals(0, counter.refreshes);
    drag(list, 12, 25); // past the header's height
    assertEquals(1, counter.refreshes);
    list.a();
    list.a("05-01 10:00");
    assertEquals("05-01 10:00", ((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString());

    View footer = list.getChildAt(list.getChildCount() - 1);
    assertTrue(footer instanceof ListViewFooter);
    list.b(false); // the feed's setting: its own footer does the paging
    footer.performClick();
    assertEquals(0, counter.loads);
    list.b(true);
    footer.performClick();
    footer.performClick(); // ignored until b() ends the load in flight
    assertEquals(1, counter.loads);
    list.b();
    footer.performClick();
    assertEquals(2, counter.loads);
  }

  @Test
  public void tabStripSwitchesThePagerAndFollowsIt() {
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, null);
    ViewPager pager = new ViewPager(activity);
    pager.setId(View.generateViewId());
    root.addView(tabs, new LinearLayout.LayoutParams(-1, 96));
    root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
    activity.setContentView(root);
    final String[] titles = {"搞笑", "原创", "音乐"};
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return titles[position];
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        container.addView(page);
        return page;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }
    });
    tabs.a(pager);
    tabs.a(true);
    tabs.n(Color.RED);
    tabs.l(Color.BLACK);
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);

    ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
    assertEquals("音乐", ((TextView) strip.getChildAt(2)).getText().toString());
    strip.getChildAt(2).performClick();
    assertEquals(2, pager.getCurrentItem());
    assertEquals(Color.RED, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
    assertEquals(Color.BLACK, ((TextView) strip.getChildAt(0)).getCurrentTextColor());

    pager.setCurrentItem(1);
    assertEquals(Color.RED, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
    assertEquals(Color.BLACK, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void cropTransformationMakesARoundBitmapOfTheGivenSize() {
    Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    source.eraseColor(Color.RED);
    CropTransformation crop = new CropTransformation(0, 0, 10f);

    Bitmap result = crop.transform(source);

    assertEquals(10, result.getWidth());
    assertEquals(10, result.getHeight());
    assertEquals(Color.RED, result.getPixel(5, 5));
    assertEquals(0, Color.alpha(result.getPixel(0, 0)));
    assertTrue(source.isRecycled());
    assertTrue(crop.key().contains("10"));
  }
}
