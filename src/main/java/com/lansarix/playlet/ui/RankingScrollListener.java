/*
 * Loads the ranking activity's next page when scrolling settles with its footer row as the last
 * visible item. Once the activity has no more data, the footer shows the end-of-list text. It
 * reads and updates the activity's hasMore and loading flags and its footer views.
 */
package com.lansarix.playlet.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;

/**
 * 事件监听器(列表滚动到最底部时自动加载更多)
 */
class RankingScrollListener implements AbsListView.OnScrollListener {

    final MasterRankingListActivity activity;

    RankingScrollListener(MasterRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.hasMore) {
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerMore.setText(R.string.load_full);
        } else {
            boolean scrollEnd = false;
            try {
                // An exception from getPositionForView is treated as not having reached the end,
                // so no load is started.
                if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                    scrollEnd = true;
            } catch (Exception e) {
                scrollEnd = false;
            }
            if (scrollEnd) {
                activity.footerMore.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);

                // The loading flag keeps a scroll stop during a load from starting a second
                // loadData call, even though the footer text is reset to loading each time.
                if (!activity.loading) {
                    activity.loadData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
