package com.lansarix.playlet.ui;

import android.view.View;

/**
 * FOUND页面的点击监听器
 */
class FoundFragmentClickListener implements View.OnClickListener {

    /**
     * Click handler tied to a FoundFragment; clicks currently have no effect.
     */
    final FoundFragment fragment;

    FoundFragmentClickListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
