/*
 * When tapped, reloads the ranking list by calling the activity's loadData directly.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class RankingRetryClickListener implements android.view.View.OnClickListener {

    final MasterRankingListActivity activity;

    RankingRetryClickListener(MasterRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
