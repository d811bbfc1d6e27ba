/*
 * Passes every click on the view it is attached to straight to activity.loadData(), without
 * checking the activity's loading flag.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class MovieRankingLoadListener implements View.OnClickListener {
    final MovieRankingListActivity activity;

    MovieRankingLoadListener(MovieRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
