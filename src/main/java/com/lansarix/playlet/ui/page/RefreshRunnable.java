package com.lansarix.playlet.ui.page;

/**
 * Posted to trigger the fragment's pull-to-refresh.
 */
class RefreshRunnable implements Runnable {
    final PageFragment fragment;

    RefreshRunnable(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onPullRefresh();
    }
}
