package com.lansarix.playlet.widget;

import android.view.View;

/**
 * Selects the tapped tab of a MasterStayTabView, redraws its indicator and reports the index.
 */
class TabClickListener implements View.OnClickListener {
    final MasterStayTabView tabView;

    TabClickListener(MasterStayTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        // The index is the tab's position among the container's children; a view outside it gives
        // -1, which is stored and reported unchanged.
        int index = tabView.tabContainer.indexOfChild(v);
        tabView.selectedIndex = index;
        tabView.invalidate();
        if (tabView.listener != null) {
            tabView.listener.onTabSelected(index);
        }
    }
}
