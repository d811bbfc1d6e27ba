package com.lansarix.playlet.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import com.lansarix.playlet.R;

/**
 * The main screen: a drawer beside the content frame that holds the current page.
 */
public class HomeActivity extends BaseActivity {

  /** Receives the double taps that the gesture detector reports. */
  interface DoubleTapHandler {
    void onDoubleTap();
  }

  CharSequence title;
  CharSequence drawerTitle;
  GestureDetector gestureDetector;
  DoubleTapHandler doubleTapHandler;
  DrawerLayout drawerLayout;
  View drawerView;
  FragmentManager fragmentManager;
  Fragment currentFragment;
  HomeDrawerToggle drawerToggle;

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
    drawerLayout.setDrawerListener(drawerToggle);
    getActionBar().setDisplayHomeAsUpEnabled(true);
    getActionBar().setHomeButtonEnabled(true);
    gestureDetector = new GestureDetector(this, new HomeGestureListener(this));
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  public void showFragment(Fragment fragment) {
    fragmentManager.beginTransaction().show(fragment).commit();
    currentFragment = fragment;
  }

  public void hideFragment(Fragment fragment) {
    fragmentManager.beginTransaction().hide(fragment).commit();
  }
}
