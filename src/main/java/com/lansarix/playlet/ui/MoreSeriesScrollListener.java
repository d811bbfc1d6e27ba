/*
 * Pages a series list activity: on each scroll state change it either marks the footer as fully
 * loaded or, when the footer is the last visible row, shows the loading footer and calls loadData.
 * It reads the activity's hasMore, loading and footer fields, so those must exist before the
 * listener is attached.
 */
package com.lansarix.playlet.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;

class MoreSeriesScrollListener implements AbsListView.OnScrollListener {

    final MoreSeriesListActivity activity;

    MoreSeriesScrollListener(MoreSeriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.hasMore) {
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerMore.setText(R.string.load_full);
        } else {
            boolean loadMore = false;
            // An exception from the position lookup leaves loadMore false, so that event starts no
            // load.
            try {
                if (view.getPositionForView(activity.footerView) == view
                        .getLastVisiblePosition()) {
                    loadMore = true;
                }
            } catch (Exception e) {
            }
            if (loadMore) {
                activity.footerMore.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);
                // The loading flag only keeps a second loadData call from starting; the footer
                // still changes to its loading state.
                if (!activity.loading) {
                    activity.loadData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
