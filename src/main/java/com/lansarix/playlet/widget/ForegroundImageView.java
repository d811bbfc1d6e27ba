/*
 * Paints an extra drawable over an ImageView's image, stretched to fill the whole view. The
 * foreground comes from the first attribute of the ForegroundImageView styleable or from the
 * setters. setForegroundDrawable registers this view as the drawable's callback. The
 * verifyDrawable, drawableStateChanged and jumpDrawablesToCurrentState overrides keep its
 * animation and state in step with the view. onMeasure and onSizeChanged set its bounds, and draw
 * paints it after the normal content.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lansarix.playlet.R;

/**
 * 带前景图层的ImageView
 */
public class ForegroundImageView extends ImageView {

    private Drawable foreground;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView);
        // Index 0 is the first attribute declared in the styleable. A missing attribute yields
        // null and leaves no foreground.
        Drawable d = typedArray.getDrawable(0);
        if (null != d) {
            setForegroundDrawable(d);
        }
        // After recycling, the TypedArray must not be read again.
        typedArray.recycle();
    }

    public void setForegroundResource(int id) {
        setForegroundDrawable(getContext().getResources().getDrawable(id));
    }

    public void setForegroundDrawable(Drawable d) {

        // Passing the current drawable again does nothing, which avoids a needless relayout.
        if (foreground != d) {
            if (foreground != null) {
                // Detaching the old drawable stops it from invalidating this view or scheduling
                // animation frames on it.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = d;
            if (d != null) {
                d.setCallback(this);
                // A stateful drawable gets the current state at once, so it shows the right look
                // before the next state change.
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this check, invalidations and scheduled frames coming from the foreground would
        // be ignored.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (foreground != null) {
            // The bounds cover the full measured size, padding included, so the foreground spans
            // the whole view.
            foreground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super puts the foreground on top of the background and the image.
        super.draw(canvas);

        if (foreground != null) {
            foreground.draw(canvas);
        }
    }
}
