/*
 * A two-tab switcher whose tabs and indicators come from its inflated children. onFinishInflate
 * binds the views with ids tab_left and tab_right, and their indicators, so the layout must
 * contain them. A tap reports position 0 or 1 to the OnTabClickListener. The visual selection
 * changes only when setSelectedTab is called.
 */
package com.lansarix.playlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lansarix.playlet.R;

/**
 * 左右两个标签的切换控件
 */
public class MasterTab extends FrameLayout implements View.OnClickListener {

    private FrameLayout leftTab;
    private FrameLayout rightTab;
    private View leftIndicator;
    private View rightIndicator;
    private OnTabClickListener listener;

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public MasterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTab = (FrameLayout) findViewById(R.id.tab_left);
        leftTab.setOnClickListener(this);

        rightTab = (FrameLayout) findViewById(R.id.tab_right);
        rightTab.setOnClickListener(this);

        leftIndicator = leftTab.findViewById(R.id.indicator_left);
        rightIndicator = rightTab.findViewById(R.id.indicator_right);
    }

    public void setSelectedTab(int position) {
        // Only 0 and 1 are handled; any other value leaves the current selection as it is.
        if (position == 0) {
            // setSelected lets selector drawables and colours in each tab reflect which one is
            // chosen.
            leftTab.setSelected(true);
            leftIndicator.setVisibility(View.VISIBLE);
            rightTab.setSelected(false);
            rightIndicator.setVisibility(View.GONE);
        } else if (position == 1) {
            leftTab.setSelected(false);
            leftIndicator.setVisibility(View.GONE);
            rightTab.setSelected(true);
            rightIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the bound tabs, so taps from any other view are
        // ignored.
        if (v == leftTab) {
            if (listener != null) {
                listener.onTabClick(0);
            }
        } else if (v == rightTab) {
            if (listener != null) {
                listener.onTabClick(1);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
