/*
 * Loads the next page when the list is scrolled to its footer. Each scroll state change first
 * checks the fragment's hasMore flag, then works out whether the footer is in view, and if so
 * shows the loading footer and sends one page request unless one is already pending.
 */
package com.lansarix.playlet.ui.page;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;

class PageScrollListener implements AbsListView.OnScrollListener {

    final PageFragment fragment;

    PageScrollListener(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With no more pages the footer only shows the end text and no request is sent.
        if (!this.fragment.hasMore) {
            this.fragment.footerProgress.setVisibility(View.GONE);
            this.fragment.loadMoreText.setText(R.string.load_full);
            return;
        }

        boolean isBottom = false;
        try {
            // Counts as the bottom when the footer sits one position before the last visible one;
            // any exception from the lookup leaves isBottom false.
            if (view.getPositionForView(this.fragment.footerView) == view.getLastVisiblePosition() - 1) {
                isBottom = true;
            }
        } catch (Exception e) {
            // Ignored
        }

        if (isBottom) {
            this.fragment.loadMoreText.setText(R.string.load_ing);
            this.fragment.footerProgress.setVisibility(View.VISIBLE);
            // The loading flag is set right after sending, so further scroll events wait instead
            // of requesting the same page again.
            if (!this.fragment.loading) {
                String lastDate = this.fragment.adapter.getLastMovieDate();
                String userId = PageDataManager.getInstance().getUserId(this.fragment.getActivity());
                // Requests ten items after the adapter's last movie date; the fragment receives the
                // result as the callback.
                PageDataManager.getInstance().requestPageList(userId, this.fragment.pageIndex, 10, lastDate, this.fragment);
                this.fragment.loading = true;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
