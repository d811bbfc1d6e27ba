package com.lansarix.playlet.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.widget.ListViewFooter;
import com.lansarix.playlet.widget.ListViewHeader;

/**
 * ListView with pull-down-to-refresh through a ListViewHeader and pull-up or tap to load more
 * through a ListViewFooter. a() stops the refresh, b() stops the load, a(String) sets the
 * header's time label, b(boolean) switches load-more on or off, a(a) sets the listener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Listener: d() asks for a refresh, e() for the next page. */
    public interface a {
        void d();

        void e();
    }

    /** Drag is damped by this factor, so the header follows the finger at about half speed. */
    private static final float OFFSET_RADIO = 1.8f;
    /** Pull-up distance, in px, past which a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private float lastY = -1;
    private final Scroller scroller;
    private int scrollBack;
    private OnScrollListener scrollListener;
    private a listener;

    private final ListViewHeader header;
    private final View headerContent;
    private final TextView headerTime;
    private boolean pullRefreshing = false;

    private final ListViewFooter footer;
    private boolean footerAdded = false;
    private boolean pullLoadEnable = true;
    private boolean pullLoading = false;
    private int totalItemCount;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        super.setOnScrollListener(this);
        header = new ListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        footer = new ListViewFooter(context);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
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

    /** Switches pull-up and tap to load more on or off; off hides the footer's hint. */
    public void b(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            pullLoading = false;
            footer.setHintFlag(1);
            footer.wrapContentHeight();
            footer.setState(ListViewFooter.State.STATE_NORMAL);
        } else {
            footer.hideFooter();
        }
    }

    /** Stops the refresh: the header goes back to normal and closes. */
    public void a() {
        if (pullRefreshing) {
            pullRefreshing = false;
            header.setState(ListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** Stops loading more: the footer goes back to normal. */
    public void b() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(ListViewFooter.State.STATE_NORMAL);
        }
    }

    /** Sets the header's last-refresh label. */
    public void a(String time) {
        headerTime.setText(time);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    private void startLoadMore() {
        if (!pullLoadEnable || pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(ListViewFooter.State.STATE_LOADING);
        if (listener != null) {
            listener.e();
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!pullRefreshing) {
            header.setState(header.getVisibleHeight() > headerContent.getHeight()
                    ? ListViewHeader.STATE_READY : ListViewHeader.STATE_NORMAL);
        }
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
        int finalHeight = pullRefreshing ? headerContent.getHeight() : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !pullLoading) {
            footer.setState(height > PULL_LOAD_MORE_DELTA
                    ? ListViewFooter.State.STATE_READY : ListViewFooter.State.STATE_NORMAL);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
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
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (pullLoadEnable && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!pullRefreshing && header.getVisibleHeight() > headerContent.getHeight()) {
                        pullRefreshing = true;
                        header.setState(ListViewHeader.STATE_LOADING);
                        if (listener != null) {
                            listener.d();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnable && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /** Keeps the caller's listener: this list is the real one and passes each call on. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
