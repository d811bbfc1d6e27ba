/*
 * When run, sets the fragment's hintLayout to GONE and starts the fragment's slideOutAnimation on
 * it, reading both fields straight from PageFragment.
 */
package com.lansarix.playlet.ui.page;

import android.view.View;

class HideHintRunnable implements Runnable {
    final PageFragment fragment;

    HideHintRunnable(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hintLayout.setVisibility(View.GONE);
        this.fragment.hintLayout.startAnimation(this.fragment.slideOutAnimation);
    }
}
