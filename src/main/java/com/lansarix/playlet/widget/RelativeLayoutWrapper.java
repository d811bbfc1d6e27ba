package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;

/**
 * The RelativeLayout twin of FrameLayoutWrapper: loading and failed overlays laid as full-size
 * children on top of the wrapped content. A tap on the failed overlay runs the reload listener.
 */
public class RelativeLayoutWrapper extends RelativeLayout {
    private View failedView;
    private View loadingView;
    private OnClickListener reloadListener;

    public RelativeLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadListener(OnClickListener listener) {
        this.reloadListener = listener;
        // Applied at once to an already inflated failed view; otherwise showError applies it on
        // inflation.
        if (failedView != null) {
            failedView.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            // Inflated against this view for its layout params but not attached; addOverlay adds
            // it.
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.page_loading, this, false);
        }
        addOverlay(loadingView);
    }

    public void hideLoading() {
        if (loadingView != null) {
            removeView(loadingView);
        }
    }

    /**
     * Shows the failed overlay with the given text; the code is not shown.
     */
    public void showError(int code, String msg) {
        if (failedView == null) {
            failedView = LayoutInflater.from(getContext()).inflate(R.layout.page_failed, this, false);
            failedView.setOnClickListener(reloadListener);
        }
        ((TextView) failedView.findViewById(R.id.failed_hint)).setText(msg);
        addOverlay(failedView);
    }

    /**
     * Takes the failed overlay away, so the content shows again.
     */
    public void showContent() {
        if (failedView != null) {
            // Only the failed overlay is removed; a loading overlay stays until hideLoading.
            removeView(failedView);
        }
    }

    private void addOverlay(View view) {
        // A view already added is skipped, so repeated showLoading or showError calls do not add
        // it twice; overlays added last sit over the content.
        if (indexOfChild(view) < 0) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
