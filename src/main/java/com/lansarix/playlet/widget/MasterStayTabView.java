/*
 * A horizontally scrolling tab strip that builds equal-width text tabs from a list of titles and
 * draws a filled bar under the tab at selectedIndex. setTabs appends one TextView per title to an
 * inner horizontal LinearLayout, gives each tab a TabClickListener bound to this view, and records
 * the tab count. onDraw paints the bar between the selected child's left and right edges, along
 * the bottom of the view.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MasterStayTabView extends HorizontalScrollView {
    private Paint indicatorPaint;
    /**
     * Given in dp and converted to pixels once in initView.
     */
    private int indicatorHeight = 8;
    /**
     * An ARGB value, opaque grey by default.
     */
    private int indicatorColor = 0xff666666;
    LinearLayout tabContainer;
    int selectedIndex;
    OnTabSelectedListener listener;
    private int tabCount;

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public MasterStayTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, 8 dp at a density of 2.0 becomes 16 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);

        // fillViewport stretches the container to the scroll view's width, so the weighted tabs
        // share the full width when they fit.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, so clearing this flag is what lets the indicator be
        // drawn.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabContainer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is nothing to underline, and the bar is also skipped in the layout
        // editor preview.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        View currentTab = tabContainer.getChildAt(selectedIndex);
        float currentTabLeft = currentTab.getLeft();
        float currentTabEnd = currentTab.getRight();
        indicatorPaint.setColor(indicatorColor);
        // For example, with a 120 px view height and a 16 px bar, the rectangle spans y 104 to 120
        // between the tab's edges.
        canvas.drawRect(currentTabLeft, height - indicatorHeight, currentTabEnd, height, indicatorPaint);
    }

    public void setTabs(ArrayList<String> tabTitles) {
        // A null or empty list changes nothing.
        if (tabTitles == null || tabTitles.size() <= 0) {
            return;
        }
        int len = tabTitles.size();
        for (int i = 0; i < len; i++) {
            addTab(i, tabTitles.get(i));
        }
        tabCount = tabTitles.size();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    private void addTab(final int position, final String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        addTabView(position, textView);
    }

    private void addTabView(final int position, final View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener(this));

        // Width 0 with weight 1 gives each tab an equal share. For example, three tabs on 900 px
        // are 300 px each.
        tabContainer.addView(tabView, position, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Receives the index of a tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }
}
