/*
 * Starts SplashActivity, waits for it to launch HomeActivity and finish, then builds HomeActivity
 * from that Intent to check its content frame.
 */
package com.lansarix.playlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void launcherOpensHomeAndFinishes() throws Exception {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = null;
    // The launch comes some time after setup, so the loop sleeps 20 ms and idles the main looper
    // up to 200 times, about four seconds; if nothing starts, next stays null and the check below
    // throws.
    for (int i = 0; i < 200 && next == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      next = shadowOf(splash).getNextStartedActivity();
    }
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
    assertTrue(home.get().findViewById(com.lansarix.playlet.R.id.content_frame) != null);
    home.destroy();
  }
}
