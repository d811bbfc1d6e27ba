/*
 * A pull-to-refresh header with an arrow, a progress bar and hint text, driven by the list through
 * setState and setVisibleHeight. The list resizes the header container as the user pulls. setState
 * swaps the arrow for the spinner when loading and plays a 180-degree rotation when moving between
 * normal and ready. It does nothing when the state has not changed. Gravity BOTTOM keeps the
 * inflated content at this view's bottom edge.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansarix.playlet.R;

/**
 * 自定义顶部header
 */
public class ListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    /**
     * The last applied state. setState compares the requested state with it to choose which
     * animation, if any, to play.
     */
    private int state = STATE_NORMAL;

    private LinearLayout headerView;
    private LinearLayout headerContainer;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Each arrow rotation lasts this many milliseconds.
     */
    private final int rotateDuration = 180;

    public ListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListViewHeader(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // The layout is inflated without a parent, so the params set in addView decide its size:
        // full width and wrap-content height.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.listview_header, null);
        addView(headerView, layoutParams);
        setGravity(Gravity.BOTTOM);

        // findViewById here searches the inflated layout that was just added as a child.
        headerContainer = (LinearLayout) findViewById(R.id.ll_header_container);
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // The pivot is the arrow's centre, at 0.5 of its own width and height, so it flips in
        // place. fillAfter keeps the arrow pointing the other way after the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        // The reverse turn, from -180 back to 0, is played when the header goes from ready back to
        // normal.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    public void setState(int state) {
        // A call with the current state returns early, so repeated ready calls during a drag don't
        // restart the rotation.
        if (state == this.state)
            return;
        if (state == STATE_LOADING) {
            // Clearing the held rotation before hiding the arrow means it reappears unrotated.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // For example, READY to NORMAL rotates the arrow back down. LOADING to NORMAL only
                // clears it, because the arrow was hidden with no rotation held.
                if (this.state == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_LOADING) {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintText.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // A negative height is clamped to 0, which collapses the container.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headerContainer
                .getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the laid-out height, which lags a just-set setVisibleHeight until the next
        // layout pass.
        return headerContainer.getHeight();
    }

}
