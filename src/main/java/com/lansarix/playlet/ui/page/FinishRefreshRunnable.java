/*
 * Calls finishPullRefresh on its PageFragment when run, and keeps a reference to that fragment
 * until then.
 */
package com.lansarix.playlet.ui.page;

/**
 * Posted to end the fragment's pull-to-refresh.
 */
class FinishRefreshRunnable implements Runnable {
    final PageFragment fragment;

    FinishRefreshRunnable(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.finishPullRefresh();
    }
}
