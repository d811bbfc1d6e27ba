/*
 * Drives paging for a video list fragment by reading and writing the fragment's hasMore, loading
 * and footer fields. When the scroll state changes and more data exists, it checks whether the
 * footer row is the last visible row. If it is, it shows the loading footer and asks the fragment
 * to refresh. The fragment must create its footer views before this listener is attached.
 */
package com.lansarix.playlet.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;

class AbstractVideoScrollListener implements AbsListView.OnScrollListener {

    final AbstractVideoListFragment fragment;

    AbstractVideoScrollListener(AbstractVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.hasMore) {
            fragment.footerProgress.setVisibility(View.GONE);
            fragment.footerText.setText(R.string.load_full);
        } else {
            boolean loadMore = false;
            try {
                // Any exception from the position lookup leaves loadMore false, so no load starts
                // on that scroll event.
                if (view.getPositionForView(fragment.footerView) == view
                        .getLastVisiblePosition()) {
                    loadMore = true;
                }
            } catch (Exception e) {
            }
            if (loadMore) {
                fragment.footerText.setText(R.string.load_ing);
                fragment.footerProgress.setVisibility(View.VISIBLE);
                // The footer switches to the loading state even when a request is already running;
                // only the refresh call is skipped then.
                if (!fragment.loading) {
                    fragment.refresh();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
