/*
 * Builds one centred, single-line TextView per adapter page inside a horizontal LinearLayout, and
 * draws the underline, a sliding indicator and the dividers itself in onDraw. setViewPager has to
 * run first: it stores the pager, installs the page listener, rebuilds the tabs and reads the
 * current item. Until then tabCount is 0, so the style setters only store their values. After
 * that, updateTabStyles reads the pager's current item for every tab. The page listener keeps
 * currentPosition and currentOffset in step with scrolling, and onDraw blends the indicator
 * between two tabs from those values.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs bound to a ViewPager: a tap on a tab selects its page, and the pager's page
 * changes move the indicator under the tab and colour the selected title. Styled by its setters,
 * sizes in px and setTabBackground taking a resource (0 for none).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child index equals page position; onDraw, onPageSelected and the click listeners all depend
     * on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int tabCount;
    /**
     * The page at the left of the scroll, paired with currentOffset, the fraction from 0 up to 1
     * moved toward the next page.
     */
    private int currentPosition;
    private float currentOffset;

    private boolean shouldExpand;
    private int indicatorColor = 0xff666666;
    private int underlineColor = 0x1a000000;
    private int dividerColor = 0x1a000000;
    /**
     * The sizes are in px; the constructor derives the defaults from dp and sp.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerWidth;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xff666666;
    private int selectedTextColor = 0xff666666;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to at least the strip's width, so weighted tabs can fill it
        // when shouldExpand is set.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this the underline, indicator and
        // dividers are never drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // With density 2 this gives indicator 6 px, underline 4 px, divider 2 px and tab padding
        // 24 px.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        dividerWidth = (int) (1 * density);
        tabPadding = (int) (12 * density);
        // 12 sp converted to px, so the user's font scale is included.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setAntiAlias(true);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new PageListener());
        // Clears old tabs, so a second call does not stack a new set on top of the old one.
        tabsContainer.removeAllViews();
        // The adapter must already be set; tabCount is read only here, so later adapter changes
        // need another setViewPager call.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, that is the pager attached most recently.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Starts the indicator under the pager's current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Width 0 with weight 1 gives every tab an equal share of the width; otherwise each
            // tab is as wide as its text.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // A resource of 0 removes any background.
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Takes the pager's current item, not currentPosition, so title colours change on
            // selection rather than during a drag.
            tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no child at currentPosition to read.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // Spans the whole container, which can be wider than the visible strip when the tabs
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // The indicator slides from the current tab toward the next one as the page scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // The last tab has no next tab to blend toward.
        if (currentOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: with offset 0.25, a current left of 0 and a next left of 200, left
            // becomes 50.
            left = currentOffset * nextTab.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * nextTab.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // One divider at the right edge of every tab except the last, inset top and bottom by
            // tabPadding.
            canvas.drawRect(tab.getRight(), tabPadding, tab.getRight() + dividerWidth, height - tabPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab in the strip: with tab left 400, tab width 100 and strip width 300,
            // it scrolls to 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // At rest, snaps to the pager's item with no offset, so the indicator sits exactly
                // under one tab.
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                invalidate();
            }
        }
    }

    /**
     * Setters that change the TextViews go through updateTabStyles; colour and height setters only
     * redraw, since onDraw reads them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
        updateTabStyles();
    }
}
