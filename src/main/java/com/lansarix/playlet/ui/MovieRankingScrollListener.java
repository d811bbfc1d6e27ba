/*
 * Pages the movie ranking activity. When more data exists and the footer row is the last visible
 * row, it shows the loading footer and requests the next page directly through requestPage. That
 * call uses the activity's dataManager, its current page value and a page size of 10. The footer,
 * hasMore, loading, dataManager and page fields of the activity must all be ready before scrolling
 * starts.
 */
package com.lansarix.playlet.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.util.StringUtil;

class MovieRankingScrollListener implements AbsListView.OnScrollListener {
    final MovieRankingListActivity activity;

    MovieRankingScrollListener(MovieRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With no more data, every scroll state change resets the footer to its fully loaded
        // state.
        if (!activity.hasMore) {
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerMoreText.setText(R.string.load_full);
        } else {
            boolean loadMore = false;
            // An exception from the position lookup leaves loadMore false, so no request goes out.
            try {
                if (view.getPositionForView(activity.footerView) == view
                        .getLastVisiblePosition()) {
                    loadMore = true;
                }
            } catch (Exception e) {
            }
            if (loadMore) {
                activity.footerMoreText.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);
                if (!activity.loading) {
                    if (!activity.loading) {
                        // Sends the stored uid when there is one and an empty string
                        // otherwise; each request asks for 10 items.
                        String user = activity.dataManager.getUserName(activity);
                        if (!StringUtil.isBlank(user)) {
                            // activity.page is passed as it is; this listener never changes it.
                            activity.requestPage(user, activity.page, 10, "");
                        } else {
                            activity.requestPage("", activity.page, 10, "");
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
