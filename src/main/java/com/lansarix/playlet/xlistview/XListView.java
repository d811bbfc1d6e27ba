package com.lansarix.playlet.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.widget.ListViewFooter;
import com.lansarix.playlet.widget.ListViewHeader;

/**
 * ListView with pull-down-to-refresh through a ListViewHeader, and a ListViewFooter as its last row
 * that loads nothing. setPullLoadEnable(false) only hides the footer's hint, and stopLoadMore has
 * nothing to stop.
 */
public class XListView extends ListView {

    /** Listener: onRefresh asks for a refresh; onLoadMore is never called here. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Drag is damped by this factor, so the header follows the finger at about half speed. */
    private static final float OFFSET_RATIO = 1.8f;
    private static final int SCROLL_DURATION = 400;

    /**
     * -1 means no gesture is under way, and onTouchEvent then takes the Y of the first event it
     * sees.
     */
    private float lastY = -1;
    private final Scroller scroller;
    private IXListViewListener listener;

    private final ListViewHeader header;
    private final View headerContent;
    private final TextView headerTime;
    private boolean pullRefreshing = false;

    private final ListViewFooter footer;
    private boolean footerAdded = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        header = new ListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        footer = new ListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The own footer is added once, after any footer the caller added, so it is the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /** Switches load-more; the footer loads nothing here, and off hides its hint. */
    public void setPullLoadEnable(boolean enable) {
        if (!enable) {
            footer.hideFooter();
        }
    }

    /** Stops the refresh: the header goes back to normal and closes. */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            header.setState(ListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** Stops loading more; there is none here, so it does nothing. */
    public void stopLoadMore() {
    }

    /** Sets the header's last-refresh label. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates, so tiny moves are lost: a 1 px finger move gives 1 / 1.8 = 0.55,
        // which adds 0 px.
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!pullRefreshing) {
            // The header is ready once it is pulled taller than its content, and a release then
            // starts a refresh.
            header.setState(header.getVisibleHeight() > headerContent.getHeight()
                    ? ListViewHeader.STATE_READY : ListViewHeader.STATE_NORMAL);
        }
        // This keeps the list on its first row while the header's height changes.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing the header stays open at its full height.
        if (pullRefreshing && height <= headerContent.getHeight()) {
            return;
        }
        // The header scrolls to the content's height while refreshing, else to 0. For example, 150
        // open and 100 content gives dy -50 over 400 ms.
        int finalHeight = pullRefreshing ? headerContent.getHeight() : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A stream that reaches here without ACTION_DOWN starts from its own first Y, so the first
        // move does not jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // This works only at the top of the list: an open header follows moves both ways,
                // and a closed one opens only on a downward drag.
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts once per release past the threshold; while one runs, a
                    // release only settles the header.
                    if (!pullRefreshing && header.getVisibleHeight() > headerContent.getHeight()) {
                        pullRefreshing = true;
                        header.setState(ListViewHeader.STATE_LOADING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // The list still scrolls with every event, because the header's handling consumes none.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame sets the header to the scroller's current height until the animation
            // ends.
            header.setVisibleHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
