package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The scrolling content of a page whose tab strip stays pinned at the top: once the ScrollView
 * has scrolled the attached tab up to the top edge the listener shows the pinned copy
 * (onShowPrimary), and when it scrolls back below it shows the in-content tab again
 * (onShowSecondary). The listener hears only changes.
 */
public class StayView extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener {

    public interface OnStayChangeListener {
        void onShowPrimary();

        void onShowSecondary();
    }

    private View tab;
    private ScrollView scrollView;
    private OnStayChangeListener listener;
    /** The tab's top within this view, kept from when it was last shown, since a hidden tab has none. */
    private int tabTop;
    /**
     * Null means nothing has been reported yet, so the first scroll always notifies the listener.
     */
    private Boolean primary;

    public StayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTab(MasterTab tab, ScrollView scrollView, OnStayChangeListener listener) {
        this.tab = tab;
        this.scrollView = scrollView;
        this.listener = listener;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        if (tab.getVisibility() == View.VISIBLE) {
            int top = 0;
            // Sums each view's top up the parent chain until this view is reached, or stops when
            // the chain runs out.
            for (View v = tab; v != this && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                top += v.getTop();
            }
            tabTop = top;
        }
        // e.g. tabTop 300: scrollY 299 shows the in-content tab, scrollY 300 the pinned copy.
        boolean stay = scrollView.getScrollY() >= tabTop;
        // Only a change of state reaches the listener, so repeated scroll events at one state stay
        // silent.
        if (primary == null || primary != stay) {
            primary = stay;
            if (stay) {
                listener.onShowPrimary();
            } else {
                listener.onShowSecondary();
            }
        }
    }
}
