/*
 * A footer for a list that loads more items, which inflates its own layout and switches a progress
 * bar and hint text according to load state. The owning list drives it through setState and the
 * margin and height helpers. setBottomMargin and getBottomMargin read and write the inner content
 * view's bottom margin, which a pull gesture can use to stretch the footer. setHintFlag decides
 * whether the hint shows in the normal state, and it only takes effect on the next setState call.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;

/**
 * 自定义底部footer
 */
public class ListViewFooter extends LinearLayout {

    private Context context;
    private View contentView;
    private View progressView;
    private TextView hintView;
    /**
     * When nonzero, the hint shows in the normal state; when zero, the hint stays invisible but
     * keeps its space.
     */
    private int hintFlag;

    /**
     * STATE_READY and STATE_LOADING each show the hint with their own text, and NO_MORE hides both
     * views.
     */
    public static enum State {
        STATE_NORMAL, STATE_READY, STATE_LOADING, NO_MORE
    }

    /**
     * Read back through getState so the list can tell whether a load is already running.
     */
    private State state = State.STATE_NORMAL;

    public ListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public ListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setState(State state) {
        this.state = state;
        // Both views start invisible, so each branch only turns on what it needs.
        hintView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == State.STATE_READY) {
            progressView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == State.STATE_LOADING) {
            progressView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_header_hint_loading);
        } else if (state == State.NO_MORE) {
            hintView.setVisibility(hintFlag != 0 ? View.VISIBLE : View.INVISIBLE);
            progressView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            // Normal state: the progress bar is removed from layout, and the hint depends on
            // hintFlag.
            hintView.setVisibility(hintFlag != 0 ? View.VISIBLE : View.INVISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored, which leaves the previous margin in place.
        if (height < 0) return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * hide hint and progress
     */
    public void hideFooter() {
        // GONE, unlike the INVISIBLE used in setState, also frees the space the views took.
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * loading status
     */
    public void showProgress() {
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void wrapContentHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public void resetHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so the params on its XML root are dropped and
        // replaced by the match_parent and wrap_content params set after addView.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // setState and the helpers rely on these three views being found in xlistview_footer.
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setHintFlag(int flag) {
        this.hintFlag = flag;
    }

    public State getState() {
        return state;
    }
}
