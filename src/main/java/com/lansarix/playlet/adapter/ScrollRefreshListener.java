/*
 * Tracks an AbsListView's scroll state for the adapters and forwards every scroll callback to an
 * optional delegate. When scrolling stops after a fling or touch scroll, it records the idle state
 * and then asks the adapter to rebuild each visible row in place. As a result, rows are bound
 * again with SCROLL_STATE_IDLE once motion ends.
 */
package com.lansarix.playlet.adapter;

import android.widget.AbsListView;
import android.widget.ListAdapter;

final class ScrollRefreshListener implements AbsListView.OnScrollListener {
  private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
  private AbsListView.OnScrollListener delegate;

  public int getScrollState() {
    return scrollState;
  }

  public void setDelegate(AbsListView.OnScrollListener delegate) {
    this.delegate = delegate;
  }

  public AbsListView.OnScrollListener getDelegate() {
    return delegate;
  }

  //-------------------------------------------------------------------------------------------
  // public-api，AbsListView.OnScrollListener
  //-------------------------------------------------------------------------------------------

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
            || this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
      // The state is set before refreshing, so bindView calls made during the refresh see IDLE.
      this.scrollState = scrollState;
      refreshVisibleItems(view);
    } else {
      this.scrollState = scrollState;
    }

    if (delegate != null) {
      delegate.onScrollStateChanged(view, scrollState);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (delegate != null) {
      delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  private final void refreshVisibleItems(AbsListView view) {
    ListAdapter adapter = view.getAdapter();
    if (adapter == null || adapter.getCount() < 1) {
      return;
    }

    final int firstVisible = view.getFirstVisiblePosition();
    final int lastVisible = view.getLastVisiblePosition();
    // An empty or inverted visible range means there is nothing to rebind.
    if (firstVisible < 0 || firstVisible > lastVisible) {
      return;
    }
    for (int i = firstVisible; i <= lastVisible; ++i) {
      // Child indexes count from the first visible row, so positions 10 to 14 map to children 0 to
      // 4; passing the existing child as convertView rebinds it without creating a new view.
      adapter.getView(i, view.getChildAt(i - firstVisible), view);
    }
  }
}
