package com.lansarix.playlet.ui;

import android.view.View;

/**
 * FOUND页面的点击监听器
 */
class FoundFragmentClickListener implements View.OnClickListener {

    /**
     * Click handler tied to the discover page (DiscoverFragment); clicks currently have no effect.
     */
    final DiscoverFragment fragment;

    FoundFragmentClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
