package com.lansarix.playlet.ui.page;

/**
 * Posted after each successful result to take the loading overlay off the fragment's wrapper.
 */
class HideLoadingRunnable implements Runnable {
    final PageFragment fragment;

    HideLoadingRunnable(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.wrapper.hideLoading();
    }
}
