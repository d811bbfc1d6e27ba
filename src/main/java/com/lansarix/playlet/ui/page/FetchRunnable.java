/*
 * Runnable that captures a fragment and a MovieRecResponse at construction and applies that
 * response through the fragment's applyPageResult whenever it is run.
 */
package com.lansarix.playlet.ui.page;

import com.lansarix.playlet.net.response.MovieRecResponse;

class FetchRunnable implements Runnable {
    final PageFragment fragment;
    final MovieRecResponse response;

    FetchRunnable(PageFragment fragment, MovieRecResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        this.fragment.applyPageResult(this.response);
    }
}
