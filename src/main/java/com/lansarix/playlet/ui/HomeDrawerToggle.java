/*
 * Drawer toggle that swaps the home activity's action bar title between its drawer title and its
 * normal title as the drawer opens and closes, and refreshes the options menu on each change.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class HomeDrawerToggle extends ActionBarDrawerToggle {

  final HomeActivity activity;

  /**
   * The owning HomeActivity is kept separately from the Activity handed to the base class, which
   * manages the drawer icon and the two content-description resources.
   */
  HomeDrawerToggle(HomeActivity activity, Activity toggleActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(toggleActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activity = activity;
  }

  @Override
  public void onDrawerClosed(View view) {
    activity.getActionBar().setTitle(activity.title);
    // calls onPrepareOptionsMenu()
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    activity.getActionBar().setTitle(activity.drawerTitle);
    // calls onPrepareOptionsMenu()
    activity.invalidateOptionsMenu();
  }
}
