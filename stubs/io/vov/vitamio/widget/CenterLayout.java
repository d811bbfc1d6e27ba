package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's CenterLayout: a FrameLayout that centers its children and gives them
 * its own LayoutParams, which callers read and resize.
 */
public class CenterLayout extends FrameLayout {

  public CenterLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  public static class LayoutParams extends FrameLayout.LayoutParams {

    public LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      gravity = Gravity.CENTER;
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
      gravity = Gravity.CENTER;
    }
  }
}
