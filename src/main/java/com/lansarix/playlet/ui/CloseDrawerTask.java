/*
 * Runnable that closes the home activity's drawer panel whenever it is run.
 */
package com.lansarix.playlet.ui;

class CloseDrawerTask implements Runnable {

  final HomeActivity activity;

  CloseDrawerTask(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.drawerLayout.closeDrawer(activity.drawerView);
  }
}
