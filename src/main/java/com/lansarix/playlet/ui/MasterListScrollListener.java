/*
 * Starts loading the next page of a master list fragment when scrolling settles with the footer
 * row as the last visible item. Once the fragment reports no more data, the footer shows the
 * end-of-list text instead. It reads the fragment's hasMore and loading flags, updates its footer
 * views, and calls refresh.
 */
package com.lansarix.playlet.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lansarix.playlet.R;

class MasterListScrollListener implements AbsListView.OnScrollListener {

    final AbstractMasterListFragment fragment;

    MasterListScrollListener(AbstractMasterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.hasMore) {
            fragment.footerProgress.setVisibility(View.GONE);
            fragment.footerText.setText(R.string.load_full);
        } else {
            boolean scrollEnd = false;
            try {
                // Any exception from the position lookup counts as not at the end, so no load
                // starts. For example, with 20 rows and the footer at position 20, a load starts
                // only when the last visible position is 20.
                if (view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition())
                    scrollEnd = true;
            } catch (Exception e) {
                scrollEnd = false;
            }
            if (scrollEnd) {
                fragment.footerText.setText(R.string.load_ing);
                fragment.footerProgress.setVisibility(View.VISIBLE);

                // The footer switches to the loading text on every qualifying stop, but the
                // loading flag keeps a second refresh from starting while one is under way.
                if (!fragment.loading) {
                    fragment.refresh();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

}
