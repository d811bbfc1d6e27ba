package com.lansarix.playlet.ui;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: a support FragmentActivity that reports its sessions to the analytics agent.
 */
public abstract class BaseActivity extends FragmentActivity {

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
