/*
 * Runnable that switches the home activity's content area to a given fragment: it hides the
 * current fragment, adds or re-shows the target, and records the target as current.
 */
package com.lansarix.playlet.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lansarix.playlet.R;

class ShowFragmentTask implements Runnable {

  final HomeActivity activity;
  final Fragment fragment;

  ShowFragmentTask(HomeActivity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    FragmentTransaction ft = activity.fragmentManager.beginTransaction();
    // A fragment not yet added is attached to the content frame; one that is already added is only
    // shown again, so its state is kept.
    if (!fragment.isAdded()) {
      ft.hide(activity.currentFragment).add(R.id.content_frame, fragment).commit();
    } else {
      ft.hide(activity.currentFragment).show(fragment).commit();
    }
    // Updating currentFragment makes the next switch hide this fragment.
    activity.currentFragment = fragment;
  }
}
