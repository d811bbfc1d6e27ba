/*
 * Overlays a loading page or a failure page on this frame's content, as the PageStateView contract
 * requires. Each page is inflated on first use and kept for reuse. A page is added as a full-size
 * child only when it is not already attached, so repeated show calls don't stack copies, and the
 * hide calls just detach it. Because an overlay is added last, it draws above the earlier
 * children.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;

public class FrameLayoutWrapper extends FrameLayout implements PageStateView {
    private View failedView;
    private View loadingView;

    public FrameLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnClickListener reloadListener;

    public void setReloadListener(OnClickListener listener) {
        this.reloadListener = listener;
    }

    private OnClickListener refreshListener;

    public void setRefreshListener(OnClickListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as parent but without attaching gives the page FrameLayout
            // params without adding it yet.
            loadingView = inflater.inflate(R.layout.page_loading, this, false);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This guard stops a second showLoading from re-adding a view that already has a parent,
        // which would throw.
        if (indexOfChild(loadingView) < 0) {
            addView(loadingView, params);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            // removeView does nothing for a view that is not a child, so hiding before showing, or
            // hiding twice, has no effect.
            removeView(loadingView);
        }
    }

    @Override
    public void showFailed(int code, String content) {
        // The reload listener is applied only when the view is first inflated, so a listener set
        // afterward is never attached. The hint shows each call's message.
        if (failedView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            failedView = inflater.inflate(R.layout.page_failed, this, false);
            if (reloadListener != null) {
                failedView.setOnClickListener(reloadListener);
            }
        }
        // The failure layout must contain a TextView with the id failed_hint.
        TextView hintTv = (TextView) failedView.findViewById(R.id.failed_hint);
        hintTv.setText(content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (indexOfChild(failedView) < 0) {
            addView(failedView, params);
        }

    }

    @Override
    public void showError(int code, String msg, String url) {
    }

    @Override
    public void hideFailed() {
        if (failedView != null) {
            removeView(failedView);
        }
    }

    @Override
    public void reset() {

    }
}
