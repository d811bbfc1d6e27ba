package com.lansarix.playlet.ui.page;

/**
 * Posted to reload the fragment's wrapper.
 */
class ReloadRunnable implements Runnable {
    final PageFragment fragment;

    ReloadRunnable(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.wrapper.reload();
    }
}
