package com.lansarix.playlet.widget;

import android.app.Application;
import android.content.res.Resources;

/**
 * The application singleton; request bodies and list rows reach the context and resources through it.
 */
public class PlayletApplication extends Application {

  private static PlayletApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    // Set in onCreate; getInstance returns null and getAppResources cannot work before this has
    // run.
    instance = this;
  }

  public static PlayletApplication getInstance() {
    return instance;
  }

  public static Resources getAppResources() {
    return instance.getResources();
  }
}
