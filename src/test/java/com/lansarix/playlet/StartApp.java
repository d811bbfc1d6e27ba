/*
 * Launches the app through the launcher intent from its manifest and polls until that activity
 * starts another one. It then builds the started activity as visible and lets its delayed work run
 * for about three seconds. Last, it prints every visible non-empty text and renders the decor view
 * into a PNG. ApiServerRule sets up the server and the proxy properties around the test.
 */
package com.lansarix.playlet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the app in Robolectric from its launcher activity until the home screen
 * shows, prints the texts on it and saves a screenshot to target/home.png. The app's API server is
 * the stand-in in stubs/, started on loopback by ApiServerRule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Rule public ApiServerRule api = new ApiServerRule();

  @Test
  public void start() throws Exception {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Takes the first activity that resolves for the launcher intent.
    List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
    Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
    System.out.println("Launcher: " + launcher.getName());
    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    Intent next = null;
    // Robolectric records started activities instead of launching them, so this idles the looper
    // for up to 20 s until one is recorded; if none is, next stays null.
    for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      next = shadowOf(activity).getNextStartedActivity();
    }
    // The intent captured from the launcher is built into a real activity here.
    Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().visible().get();
    // The looper's clock moves with real time here, so the feed's delayed steps (hiding the loading view) run.
    for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
    System.out.println("Showing: " + home.getClass().getName() + " \"" + home.getTitle() + "\"");
    printTexts(home.getWindow().getDecorView());
    View root = home.getWindow().getDecorView();
    // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out root still gets a 1×1
    // bitmap.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/home.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  /**
   * Walks the tree depth first, skipping empty TextViews and the whole subtree below any view that
   * is not VISIBLE.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
