/*
 * Runnable that holds one MovieRecResponse and, when run, hands it to the fragment's
 * applyPageResult, so applying a result can be queued and done later.
 */
package com.lansarix.playlet.ui.page;

import com.lansarix.playlet.net.response.MovieRecResponse;

class ApplyPageRunnable implements Runnable {
    final PageFragment fragment;
    final MovieRecResponse response;

    ApplyPageRunnable(PageFragment fragment, MovieRecResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        this.fragment.applyPageResult(this.response);
    }
}
